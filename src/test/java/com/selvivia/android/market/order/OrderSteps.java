package com.selvivia.android.market.order;

import static com.selvivia.android.market.AppTestBase.login;
import static com.selvivia.android.market.AppTestBase.next;
import static com.selvivia.android.market.AppTestBase.waitFor;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.CartResultWrapper;
import com.selvivia.android.market.model.entity.Store;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** Steps shared by the cart and order tests. */
final class OrderSteps {
    static final String PHONE = "13800138000";

    private OrderSteps() {
    }

    /** A chosen store, the demo user logged in with (skuId, qty) pairs in the basket, then Main as the app opens it. */
    static MainActivity main(boolean loggedIn, int... basket) {
        AppServices.getInstance().getItemStore().setStore(new Gson().fromJson("{\"StoreId\":1,\"StoreName\":\"人民广场店\"}", Store.class));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (loggedIn) login(from);
        for (int i = 0; i < basket.length; i += 2) add(from, basket[i], basket[i + 1]);
        MainActivity.launch(from, 1);
        return next(MainActivity.class);
    }

    /** Puts qty of a SKU in the basket by the call the product screens make (no screen hears of it). */
    static void add(Activity a, int skuId, int qty) {
        final boolean[] done = new boolean[1];
        int basketId = AppServices.getInstance().getAccountStore().getLogin().getBasketId();
        AppServices.getInstance().getCallbacks().addToCart(a, new Callback<CartResultWrapper>() {
            public void onSucceed(CartResultWrapper w, boolean cache) { done[0] = true; }
            public void onFail(String message) { fail(message); }
        }, basketId, skuId, qty);
        waitFor("add to cart", () -> done[0]);
    }

    /** Opens the cart tab and waits for its rows. */
    static ListView cart(MainActivity main, int rows) {
        main.findViewById(R.id.rb_tab_shoppingcart).performClick();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.shopcart_listview)).getRefreshableView();
        waitFor(rows + " cart rows", () -> layout(list).getAdapter().getCount() == rows);
        return list;
    }

    static ListView layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Row i of a list, bound afresh. */
    static View row(ListView list, int i) {
        return layout(list).getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Clicks the view with that id inside row i. */
    static void tap(ListView list, int i, int id) {
        row(list, i).findViewById(id).performClick();
        layout(list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Pulls the list down and lets go, as a finger does. */
    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 300, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
    }

    /** The text of the app's latest toast (its own popup view or a plain one). */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : firstText(v);
    }

    static String firstText(View v) {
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
        return d == null ? null : text(d.getWindow().getDecorView(), R.id.msg);
    }

    static int qty(String skuId) {
        return ShopServer.basket(PHONE).stream().filter(i -> i.get("SkuId").getAsString().equals(skuId))
                .mapToInt(i -> i.get("Qty").getAsInt()).sum();
    }
}
