/*
 * Steps the shop tests share on top of AppTestBase. They pick a store, open the main screen once
 * home has loaded, and rewrite the catalogue ShopServer reads through the shop.json system
 * property. They drive pull-to-refresh and end-of-list scrolling with synthetic touches and a
 * forced layout. They also find or tap list rows by the texts their views show, and wait for
 * toasts and tip dialogs through Robolectric's shadows. Row helpers build a fresh view for every
 * adapter position, so they see rows whether or not those rows are on screen.
 */
package com.selvivia.android.market.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Store;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubs.server.ShopServer;

/** Steps shared by the shop tests. */
public abstract class ShopSteps extends AppTestBase {

    /**
     * Runs after every test so that the next ShopServer.reset falls back to
     * stubs/server/shop.json; it does not reset the server's in-memory data itself.
     */
    @After
    public void stockCatalogue() {
        System.clearProperty("shop.json");
    }

    /** The store as the store picker sets it (StoreManager.setStore, which also sends CHANGE_STORE). */
    protected static void pickStore(int id) {
        // Gson fills only StoreId; every other Store field keeps its default.
        AppServices.getInstance().getStoreService().setStore(new Gson().fromJson("{\"StoreId\":" + id + "}", Store.class));
    }

    /** The main screen as MainActivity.launch opens it, with store 1 picked, once home has loaded. */
    protected static MainActivity openMain() {
        // A store picked earlier in the test is kept; store 1 is used only when none is set.
        if (AppServices.getInstance().getStoreService().getStore() == null) pickStore(1);
        MainActivity main = open(MainActivity.class, new Intent());
        // Home counts as loaded once a row of its list shows "热销产品".
        waitFor("home", () -> rows(homeList(main).getRefreshableView()).contains("热销产品"));
        return main;
    }

    protected static PullToRefreshListView homeList(MainActivity main) {
        return (PullToRefreshListView) main.findViewById(R.id.nav_home).findViewById(R.id.list);
    }

    /** The server's catalogue with every product there `copies` times (copy k: ids + 100k, SKU ids + 10000k). */
    protected static void catalogue(int copies) throws Exception {
        catalogue(copies, d -> { });
    }

    /** The same, with the server's data changed by tweak first. */
    protected static void catalogue(int copies, Consumer<JsonObject> tweak) throws Exception {
        // Always starts from stubs/server/shop.json, resolved from the working directory, and not
        // from the current property, so repeated calls replace the catalogue instead of stacking
        // copies.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/shop.json"))).getAsJsonObject();
        JsonArray all = new JsonArray();
        for (int k = 0; k < copies; k++)
            for (JsonElement e : data.getAsJsonArray("products")) {
                // The deep copy matters: without it every round would add the same objects and
                // shift their ids again. For example, SkuId 2001 would end as 12001 in every copy.
                JsonObject p = e.getAsJsonObject().deepCopy();
                // ProductId is written back as a string. Example: product 3 becomes "103" in copy
                // 1 and "203" in copy 2.
                p.addProperty("ProductId", "" + (p.get("ProductId").getAsInt() + 100 * k));
                for (JsonElement s : p.getAsJsonArray("SkuList"))
                    s.getAsJsonObject().addProperty("SkuId", s.getAsJsonObject().get("SkuId").getAsInt() + 10000 * k);
                all.add(p);
            }
        data.add("products", all);
        // The tweak sees the data after copying, so products.get(0) is the first product of copy
        // 0.
        tweak.accept(data);
        File f = File.createTempFile("shop", ".json");
        // The file lives until the JVM exits; the property points at it until stockCatalogue
        // clears it.
        f.deleteOnExit();
        Files.writeString(f.toPath(), data.toString());
        System.setProperty("shop.json", f.getPath());
        // Reset rereads the file and also clears users added at runtime, tokens, baskets, orders
        // and uploads. A login made before this call no longer works afterwards.
        ShopServer.reset();
    }

    /** Pulls the list down past the refresh threshold and lets go. */
    protected static void pull(PullToRefreshBase<?> list) {
        // Distances are in dp times density: the finger moves 100 dp, then 300 dp down, and is
        // released where it last stood.
        float d = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 5 + 100 * d, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 5 + 300 * d, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 5 + 300 * d, 0));
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    protected static void scrollToEnd(PullToRefreshBase<?> list) {
        AbsListView lv = list.getRefreshableView();
        // On an empty list this selects -1.
        lv.setSelection(lv.getCount() - 1);
        // Measuring and laying out the list at its own size applies the selection at once instead
        // of waiting for a layout pass.
        lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
        lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
        // Reporting the idle scroll state directly is what makes the search list in SearchTest
        // fetch its next page.
        list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The texts of every row of a list or grid, as the user sees them scrolling through it. */
    protected static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        // Passing a null convertView makes the adapter build a new view for each position, so no
        // recycled row is read.
        for (int i = 0; i < list.getAdapter().getCount(); i++) visible(list.getAdapter().getView(i, null, list), out);
        return out;
    }

    protected static void visible(View v, List<String> out) {
        // A hidden or gone view hides its whole subtree; empty texts are skipped, and order is
        // depth-first.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visible(((ViewGroup) v).getChildAt(i), out);
    }

    /** The (detached) view of the first row that shows the text, with its listeners bound. */
    protected static View row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            List<String> t = new ArrayList<>();
            visible(v, t);
            // The first position that shows the text wins, even when later rows show it too.
            if (t.contains(text)) return v;
        }
        throw new AssertionError("no row shows " + text + ": " + rows(list));
    }

    /** Waits for the tip dialog with this text. */
    protected static void tip(String text) {
        // Only the most recent dialog is checked, and it must contain a TextView with id msg.
        waitFor("the tip " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString()));
    }

    /** Taps the first row (or grid cell) that shows the text. */
    protected static void pick(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            List<String> t = new ArrayList<>();
            visible(v, t);
            if (t.contains(text)) {
                // Passes the adapter's item id, as a real tap on that row would.
                list.performItemClick(v, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + rows(list));
    }

    /** Hands the result of the finished screen back to the screen that started it for a result. */
    protected static void returnResult(Activity caller, Activity finished) {
        // The finished screen must already have called finish. The caller's pending
        // start-for-result intent tells Robolectric which request this result answers.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The slot (image, price, cart button) of the first home product whose price reads so. */
    protected static ViewGroup slot(MainActivity main, String price) {
        View row = row(homeList(main).getRefreshableView(), price);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the price, and the first match's
        // parent is taken as the slot.
        row.findViewsWithText(found, price, View.FIND_VIEWS_WITH_TEXT);
        return (ViewGroup) found.get(0).getParent();
    }

    /** Waits until the app starts the screen (after its background work), then opens it. */
    protected static <T extends Activity> T started(Class<T> screen) {
        // The start is only peeked here, so next() can still open that same screen.
        waitFor(screen.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(screen);
    }

    /** Waits for a toast (the app's own toast view) that shows this text. */
    protected static void toast(String text) {
        waitFor("the toast " + text, () -> {
            List<String> t = new ArrayList<>();
            // Only the toast's view is searched, so the toast must carry a view with visible
            // TextViews.
            if (ShadowToast.getLatestToast() != null) visible(ShadowToast.getLatestToast().getView(), t);
            return t.contains(text);
        });
        // Resetting means the next toast() call with the same text needs a new toast.
        // ProductDetailTest's two taps that both show "商品不存在" rely on this.
        ShadowToast.reset();
    }
}
