/*
 * Shared helpers for the cart and order tests. They set up app state directly through AppServices
 * and the ShopServer stub, then drive screens with clicks, raw touch events and forced layout
 * passes. Every row lookup goes through layout(), which measures the list at 480×4000 so its rows
 * exist as child views before they are read. call() turns the app's Callback-based server calls
 * into a waiting step, used both for setup and for changes made without a screen knowing. Toasts
 * and dialogs are read from Robolectric's record of the latest one shown, so helpers compare with
 * an earlier value to tell a new dialog from an old one.
 */
package com.selvivia.android.market.order;

import static com.selvivia.android.market.AppTestBase.login;
import static com.selvivia.android.market.AppTestBase.next;
import static com.selvivia.android.market.AppTestBase.waitFor;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.CartResultWrapper;
import com.selvivia.android.market.model.entity.Store;
import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.OrderActivity;
import com.selvivia.android.market.ui.OrderResultActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubs.server.ShopServer;

/** Steps shared by the cart and order tests. */
final class OrderSteps {
    /**
     * The account whose basket and orders ShopServer is queried for. The tests take it to be the
     * account login() signs in.
     */
    static final String PHONE = "13800138000";

    private OrderSteps() {
    }

    /** A chosen store, the demo user logged in with (skuId, qty) pairs in the basket, then Main as the app opens it. */
    static MainActivity main(boolean loggedIn, int... basket) {
        // The store is set directly from JSON with only an id and a name, so no store screen runs.
        AppServices.getInstance().getStoreService().setStore(new Gson().fromJson("{\"StoreId\":1,\"StoreName\":\"人民广场店\"}", Store.class));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Login comes before the adds because add() reads the basket id from the login.
        if (loggedIn) login(from);
        // The varargs are read as pairs, so an odd count throws ArrayIndexOutOfBoundsException at
        // the last index.
        for (int i = 0; i < basket.length; i += 2) add(from, basket[i], basket[i + 1]);
        MainActivity.launch(from, 1);
        return next(MainActivity.class);
    }

    /** The basket's rows checked (all when none named) and checked out from the cart tab. */
    static OrderActivity checkout(MainActivity main, int rows, int... checked) {
        ListView list = cart(main, rows);
        // With no indexes named, the select-all box is clicked once; otherwise each named row's
        // box is tapped.
        if (checked.length == 0) main.findViewById(R.id.shopcart_select_cb).performClick();
        for (int i : checked) tap(list, i, R.id.item_select_cb);
        // The extra layout pass binds the new checks before submit.
        row(list, 0);
        main.findViewById(R.id.shopcart_submit).performClick();
        waitFor("the order screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        return next(OrderActivity.class);
    }

    /** Opens the delivery time dialog, turns both wheels to the given rows and confirms. */
    static void pickTime(OrderActivity order, int day, int slot) {
        // The dialog shown before the click is kept, so the wait ends only when a different, new
        // dialog has appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        order.findViewById(R.id.order_delivery_time_rl).performClick();
        waitFor("the delivery dialog", () -> ShadowDialog.getLatestDialog() != before);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn(d.findViewById(R.id.delivery_data_wv), day);
        turn(d.findViewById(R.id.delivery_time_wv), slot);
        d.findViewById(R.id.btnOK).performClick();
    }

    /** Scrolls a wheel to row i and lets go; it settles on that row. */
    static void turn(View wheel, int i) {
        // The wheel's first child holds its rows, and the row height is taken from the first row,
        // so all rows are assumed to be the same height.
        ViewGroup rows = (ViewGroup) ((ViewGroup) wheel).getChildAt(0);
        // The wheel is measured 240 px wide with no limit on height, then laid out, so row heights
        // are known before scrolling.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        wheel.layout(0, 0, 240, wheel.getMeasuredHeight());
        // For i = 2 with rows 50 px high, the wheel scrolls to y = 100.
        wheel.scrollTo(0, i * rows.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // A lone UP event ends the scroll so the wheel can settle, and 200 ms of passed time lets
        // it finish.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        AppTestBase.passTime(200);
    }

    /** Opens the invoice dialog, picks the kind and the title and confirms. */
    static void pickInvoice(OrderActivity order, int kind, String title) {
        order.findViewById(R.id.order_invoice_rl).performClick();
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // kind is the id of the invoice-type radio button to click.
        d.findViewById(kind).performClick();
        ((EditText) d.findViewById(R.id.invoiceEt)).setText(title);
        d.findViewById(R.id.btnOK).performClick();
    }

    /** Opens the payment dialog and taps the option with that text. */
    static void pickPayment(OrderActivity order, String name) {
        order.findViewById(R.id.order_payment_rl).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> hit = new ArrayList<>();
        // The option list is laid out first so its rows exist, then searched by text.
        layout((ListView) d.findViewById(R.id.list_bottom_btn)).findViewsWithText(hit, name, View.FIND_VIEWS_WITH_TEXT);
        if (!hit.isEmpty()) {
            // The matching text view may have no listener of its own, so its nearest clickable
            // ancestor is clicked.
            clickable(hit.get(0)).performClick();
            return;
        }
        fail("no payment option " + name);
    }

    /** The view itself or its nearest clickable parent. */
    static View clickable(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // When no view up the chain has a listener, the topmost view is returned, and clicking it
        // may do nothing.
        return v;
    }

    /** Submits the order and waits for the result screen. */
    static OrderResultActivity submit(OrderActivity order) {
        order.findViewById(R.id.order_submit).performClick();
        waitFor("the order result", () -> shadowOf(order).peekNextStartedActivity() != null);
        return next(OrderResultActivity.class);
    }

    static JsonObject lastOrder() {
        List<JsonObject> all = ShopServer.orders(PHONE);
        // Orders are kept oldest first, so the newest is the last. With no orders, get(-1) throws.
        return all.get(all.size() - 1);
    }

    /** Puts qty of a SKU in the basket by the call the product screens make (no screen hears of it). */
    static void add(Activity a, int skuId, int qty) {
        // Relies on login having run, since the basket id comes from the current login.
        int basketId = AppServices.getInstance().getUserService().getLogin().getBasketId();
        call("add to cart", (Callback<CartResultWrapper> cb) -> AppServices.getInstance().getCommerceService().addToCart(a, cb, basketId, skuId, qty));
    }

    /** Runs one of the app's server calls and waits for its answer. */
    @SuppressWarnings("unchecked")
    static <T> T call(String what, Consumer<Callback<T>> start) {
        // A one-element array lets the anonymous callback hand its result out of the
        // effectively-final capture.
        Object[] out = new Object[1];
        start.accept(new Callback<T>() {
            public void onSucceed(T w, boolean cache) { out[0] = w; }
            // Any failure fails the test with the caller's label.
            public void onFail(String message) { fail(what + ": " + message); }
        });
        // A success that carries null would not count as an answer.
        waitFor(what, () -> out[0] != null);
        return (T) out[0];
    }

    /** Opens the cart tab and waits for its rows. */
    static ListView cart(MainActivity main, int rows) {
        main.findViewById(R.id.rb_tab_shoppingcart).performClick();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.shopcart_listview)).getRefreshableView();
        // Waits for an exact row count, so extra rows keep the wait going just as missing ones do.
        waitFor(rows + " cart rows", () -> count(list) == rows);
        return list;
    }

    /** The list's rows, without header and footer rows. */
    static int count(ListView list) {
        // The adapter count includes header and footer rows: one header, two items and one footer
        // give 4 − 1 − 1 = 2.
        return layout(list).getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static ListView layout(ListView list) {
        // A 4000 px height gives room for every row in these tests, so all of them become
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Row i of a list, bound afresh. */
    static View row(ListView list, int i) {
        // The child index is the position plus headers minus the first visible position. For i = 1
        // with one header and first visible 0, it is child 2.
        return layout(list).getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Clicks the view with that id inside row i. */
    static void tap(ListView list, int i, int id) {
        row(list, i).findViewById(id).performClick();
        // The list is laid out again after the click, so later reads see rows rebound with the
        // change.
        layout(list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Pulls the list down and lets go, as a finger does. */
    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y = 10, moves to 300 and then 400, and lifts at 400, at a fixed
        // x of 100 with 20 ms between events.
        float[] ys = {10, 300, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
    }

    /** The text of the app's latest toast (its own popup view or a plain one). */
    static String toast() {
        // Null when no toast has been shown.
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        // A toast with its own view yields the first text in that view; a plain toast yields
        // Robolectric's recorded text.
        return v == null ? ShadowToast.getTextOfLatestToast() : firstText(v);
    }

    static String firstText(View v) {
        // Searches depth-first, so a Button or EditText also counts as text. Returns null when the
        // tree holds no TextView.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = firstText(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        return null;
    }

    /** The text of the latest tip dialog. */
    static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null with no dialog shown. A latest dialog without an R.id.msg view would throw.
        return d == null ? null : text(d.getWindow().getDecorView(), R.id.msg);
    }

    static int qty(String skuId) {
        // Matches SkuId as a string and sums Qty over every matching entry, giving 0 when none
        // match.
        return ShopServer.basket(PHONE).stream().filter(i -> i.get("SkuId").getAsString().equals(skuId))
                .mapToInt(i -> i.get("Qty").getAsInt()).sum();
    }
}
