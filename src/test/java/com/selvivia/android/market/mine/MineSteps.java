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
import android.widget.ListView;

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

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ThreadPoolExecutor;

/** Steps for the "Me" area: screens kept as a back stack, orders placed through the app's own order path. */
final class MineSteps {

    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    private MineSteps() {
    }

    /** The main screen (as MainActivity.launch opens it) with a store chosen and the demo user logged in. */
    static MainActivity main() {
        screens.clear();
        AppServices.getInstance().getItemStore().setStore(new Gson().fromJson("{\"StoreId\":1,\"StoreName\":\"测试店\"}", Store.class));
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
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no screen was started, expected " + cls.getSimpleName(), i);
        } while (!cls.getName().equals(i.getComponent().getClassName()));
        if (!screens.isEmpty()) screens.peek().pause();
        return push(cls, i);
    }

    private static <T extends Activity> T push(Class<T> cls, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(cls, i.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        screens.push(c);
        settle();
        return c.get();
    }

    /** Runs the main looper until the app's requests (ApiTask's threads) are answered and nothing more is due. */
    static void settle() {
        ThreadPoolExecutor pool;
        try {
            Field f = ApiTask.class.getDeclaredField("EXECUTOR");
            f.setAccessible(true);
            pool = (ThreadPoolExecutor) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        int[] quiet = new int[1];
        // a request just handed to the pool may not count as active yet: ask for three quiet looks in a row
        AppTestBase.waitFor("the app's requests", () -> {
            boolean idle = pool.getActiveCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            quiet[0] = idle && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        });
    }

    /** Back (unless the top screen already finished itself): the screen below gets the result and resumes. */
    static Activity back() {
        ActivityController<? extends Activity> top = screens.pop(), below = screens.peek();
        if (!top.get().isFinishing()) top.get().onBackPressed();
        top.pause().stop().destroy();
        shadowOf(below.get()).receiveResult(top.getIntent(), shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
        below.resume();
        settle();
        return below.get();
    }

    /** Pulls a list down past the refresh threshold and lets go (drag = true) or drags it up and lets it settle at its end. */
    static void drag(PullToRefreshListView list, boolean pullDown) {
        ListView lv = list.getRefreshableView();
        View target = pullDown ? list : lv;
        long t = SystemClock.uptimeMillis();
        float[] ys = pullDown ? new float[]{10, 40, 300} : new float[]{400, 300, 10};
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int k = 1; k < ys.length; k++) target.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 * k, MotionEvent.ACTION_MOVE, 100, ys[k], 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    /** Places an order as OrderActivity does (confirmorder, then placeorder); payment 2 = 待付款, 1 = 待发货. */
    static String placeOrder(Activity a, String items, int payment) {
        final Object[] r = new Object[1];
        AppServices.getInstance().getCallbacks().loadOrderByStatus(a, new Cb<OrderWrapper>(r), "", items, 2);
        AppTestBase.waitFor("order preview", () -> r[0] != null);
        Order o = ((OrderWrapper) r[0]).getResponse();
        r[0] = null;
        AppServices.getInstance().getCallbacks().submitOrder(a, new Cb<OrderResultWrapper>(r), "", o.getAddress().getAddressId(),
                "明天 09:00-11:00", payment, "请放门口", "", 0, items, 2);
        AppTestBase.waitFor("order placed", () -> r[0] != null);
        return ((OrderResultWrapper) r[0]).getResponse().getOrderId();
    }

    /** Moves an order on (3 待收货, 4 已完成) through the app's status call. */
    static void setStatus(Activity a, String orderId, int status) {
        final Object[] r = new Object[1];
        AppServices.getInstance().getCallbacks().loadEntityByStrings(a, new Cb<>(r), orderId, "状态：" + status);
        AppTestBase.waitFor("status", () -> r[0] != null);
    }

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
