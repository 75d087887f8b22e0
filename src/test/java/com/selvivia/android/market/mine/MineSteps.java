/*
 * Drives the app for the "Me" tests as a user and a server would, with no real threads or network
 * waits. Screens are kept on a stack of Robolectric controllers: `push` creates one, `next` pauses
 * the top and pushes the next started activity, and `back` tears the top down and hands its result
 * to the one below. `settle` ties every step to the app's request pool, so that screens have
 * finished loading before the tests read them. Orders, statuses and addresses go through the
 * commerce service with a `Cb` that stores the reply, which `waitFor` then polls. `main()` must be
 * called first because it resets the shared stack.
 */
package com.selvivia.android.market.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.ApiTask;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Order;
import com.selvivia.android.market.model.entity.OrderResultWrapper;
import com.selvivia.android.market.model.entity.OrderWrapper;
import com.selvivia.android.market.model.entity.Store;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Steps for the "Me" area: screens kept as a back stack, orders placed through the app's own order path. */
final class MineSteps {

    /**
     * Top of the deque is the screen in front. It is static and shared by all tests, and `main()`
     * clears it.
     */
    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    private MineSteps() {
    }

    /** The main screen (as MainActivity.launch opens it) with a store chosen and the demo user logged in. */
    static MainActivity main() {
        screens.clear();
        AppServices.getInstance().getStoreService().setStore(new Gson().fromJson("{\"StoreId\":1,\"StoreName\":\"测试店\"}", Store.class));
        // Launched with an empty intent, and `push` then points the intent at MainActivity.
        MainActivity main = push(MainActivity.class, new Intent());
        AppTestBase.login(main);
        return main;
    }

    /** Me tab, then one of its rows (R.id.mine_order, R.id.mine_address); returns the screen it opens. */
    static <T extends Activity> T openMine(MainActivity main, int row, Class<T> screen) {
        main.findViewById(R.id.rb_tab_me).performClick();
        main.findViewById(row).performClick();
        return next(screen);
    }

    /** Opens the screen the app just started; the one below pauses. */
    static <T extends Activity> T next(Class<T> cls) {
        // Skips started intents for other screens until one for `cls` turns up. The assertion
        // fails the test once the started list runs dry.
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no screen was started, expected " + cls.getSimpleName(), i);
        } while (!cls.getName().equals(i.getComponent().getClassName()));
        // Pauses the screen in front before the new one comes up, as the platform would.
        if (!screens.isEmpty()) screens.peek().pause();
        return push(cls, i);
    }

    private static <T extends Activity> T push(Class<T> cls, Intent i) {
        // setup() runs the activity through create, start and resume, with the intent aimed at
        // `cls`.
        ActivityController<T> c = Robolectric.buildActivity(cls, i.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        screens.push(c);
        // Waits for the requests the new screen started in its lifecycle calls, so callers see
        // loaded data.
        settle();
        return c.get();
    }

    /** Runs the main looper until the app's requests (ApiTask's pool) are answered and nothing more is due. */
    static void settle() {
        ThreadPoolExecutor pool;
        try {
            // The pool is read by reflection from ApiTask's static field, and a missing field
            // fails the test at once.
            Field f = ApiTask.class.getDeclaredField("EXECUTOR");
            f.setAccessible(true);
            pool = (ThreadPoolExecutor) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // idle threads end at once, so the pool has threads exactly while requests run (from execute() on)
        pool.setKeepAliveTime(0, TimeUnit.NANOSECONDS);
        // Each round runs all due main-looper tasks, which deliver replies and may start new
        // requests. Waiting stops only when no request thread is left and the looper has nothing
        // more to run.
        AppTestBase.waitFor("the app's requests", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return pool.getPoolSize() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Back (unless the top screen already finished itself): the screen below gets the result and resumes. */
    static Activity back() {
        // Needs at least two screens, because with only one `below` is null.
        ActivityController<? extends Activity> top = screens.pop(), below = screens.peek();
        // A screen that already called finish() is not sent Back a second time.
        if (!top.get().isFinishing()) top.get().onBackPressed();
        top.pause().stop().destroy();
        // Passes the top screen's request intent, result code and result data, as onActivityResult
        // would receive them.
        shadowOf(below.get()).receiveResult(top.getIntent(), shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
        below.resume();
        settle();
        return below.get();
    }

    /** The text of the app's latest toast (CommonUtils shows a Toast with its own view), or null. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Expects the app's toast view to be a ViewGroup whose first child is the TextView.
        return t == null ? null : ((TextView) ((ViewGroup) t.getView()).getChildAt(0)).getText().toString();
    }

    /** A slow finger drag on the view from fromY to toY (no fling). */
    static void swipe(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Four points: down, a small first move of one eighth of the way, the full move, and up at
        // the same place. For 10 to 300 these are 10, 46.25, 300 and 300.
        float[] ys = {fromY, fromY + (toY - fromY) / 8, toY, toY};
        for (int k = 0; k < ys.length; k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The events are 500 ms apart at x=100. Because up repeats the last position, the
            // release has no speed, so the list does not fling.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 * k, action, 100, ys[k], 0));
        }
    }

    /** Pulls the list down from its top past the refresh threshold and lets go. */
    static void pullDown(PullToRefreshListView list) {
        swipe(list, 10, 300);
        settle();
    }

    /** Drags the list up, a drag at a time with the replies in between, until its end shows. */
    static void scrollToEnd(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        int k = 0;
        do {
            // Drags from near the bottom edge to near the top, so one drag scrolls about a screen
            // height.
            swipe(lv, lv.getHeight() - 10, 10);
            settle();
        } while (lv.getLastVisiblePosition() < lv.getCount() - 1 && ++k < 20);
    }

    /** The order to confirm for items ("productId:skuId:qty;..."), as product detail's 立即购买 asks for it. */
    static Order preview(Activity a, String items) {
        final Object[] r = new Object[1];
        // `r` is a one-slot array, so the callback can hand back its result while the poll below
        // reads it.
        AppServices.getInstance().getCommerceService().confirmOrder(a, new Cb<OrderWrapper>(r), "", items, 2);
        AppTestBase.waitFor("order preview", () -> r[0] != null);
        return ((OrderWrapper) r[0]).getResponse();
    }

    /** Places an order as OrderActivity does (confirmorder, then placeorder); payment 2 = 待付款, 1 = 待发货. */
    static String placeOrder(Activity a, String items, int payment) {
        final Object[] r = new Object[1];
        Order o = preview(a, items);
        // Uses the address the preview filled in, and fixed delivery-time and note texts that the
        // detail tests look for.
        AppServices.getInstance().getCommerceService().submitOrder(a, new Cb<OrderResultWrapper>(r), "", o.getAddress().getAddressId(),
                "明天 09:00-11:00", payment, "请放门口", "", 0, items, 2);
        AppTestBase.waitFor("order placed", () -> r[0] != null);
        // Returns the server's order id, which is the order number the list and detail rows show.
        return ((OrderResultWrapper) r[0]).getResponse().getOrderId();
    }

    /** Moves an order on (3 待收货, 4 已完成) through the app's status call. */
    static void setStatus(Activity a, String orderId, int status) {
        final Object[] r = new Object[1];
        // The status is passed as text, for example 4 becomes "状态：4".
        AppServices.getInstance().getCommerceService().updateOrderStatus(a, new Cb<>(r), orderId, "状态：" + status);
        AppTestBase.waitFor("status", () -> r[0] != null);
    }

    /** Saves a new address (receiver name) through the app's address call. */
    static void addAddress(Activity a, String name) {
        final Object[] r = new Object[1];
        // The new address's detail text is the name followed by 家, for example "A" gives "A家".
        AppServices.getInstance().getCommerceService().loadAddOrderAddress(a, new Cb<>(r), 0, name, "13900001111", "湖里区", name + "家");
        AppTestBase.waitFor("address saved", () -> r[0] != null);
    }

    /**
     * Stores the reply in the first slot of the shared array. Any failure reply fails the test
     * with the server's message, and the cache flag is ignored.
     */
    static final class Cb<T> implements Callback<T> {
        final Object[] r;

        Cb(Object[] r) {
            this.r = r;
        }

        public void onSucceed(T t, boolean cache) {
            r[0] = t;
        }

        public void onFail(String message) {
            fail(message);
        }
    }
}
