/*
 * Base class for the Robolectric tests. ShopServer starts once per class and is reset before each
 * test, resetState rebuilds the app's singletons and caches, and finishRequests drains outstanding
 * requests afterwards. The main looper is paused, so helpers drive it by hand: waitFor idles it
 * until a condition holds and then calls settle, which watches ApiTask's EXECUTOR pool. launch,
 * next and open build screens from started intents, and texts reads what a screen shows.
 */
package com.selvivia.android.market;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.api2.ApiTask;
import com.selvivia.android.market.ui.base.BaseActivity;
import com.selvivia.android.market.ui.base.NetBroadcastReceiver;
import com.selvivia.android.market.util.AppSettings;
import com.selvivia.android.market.util.CacheManager;
import com.selvivia.android.market.util.ComponentManager;
import com.selvivia.android.market.ui.launch.LaunchActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.ShopServer;

/** Runs the app in Robolectric against the replacement server, started once and reset for each test. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// HTTPS runs on the JDK's own TLS, which the replacement server in this JVM uses too
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {

    /**
     * Credentials used by login; the number fits PhoneValidator's eleven-digit pattern.
     */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    @BeforeClass
    public static void startServer() {
        // Runs once per test class; resetState clears the server's state between tests.
        ShopServer.start();
    }

    @Before
    public void resetState() throws Exception {
        ShopServer.reset();
        // The app keeps process-wide singletons; each test is a fresh process.
        Field instance = AppServices.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // AppServices gets a fresh object through its private constructor instead of just a null
        // field, and init at the end hands it the application.
        java.lang.reflect.Constructor<AppServices> c = AppServices.class.getDeclaredConstructor();
        c.setAccessible(true);
        instance.set(null, c.newInstance());
        // Nulling EventBus's defaultInstance drops subscribers registered by earlier tests, so the
        // next getDefault builds a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // These static collections of activities and network listeners would otherwise carry
        // objects over from the last test.
        BaseActivity.activityStack.clear();
        NetBroadcastReceiver.listeners.clear();
        // Each instance field is set to null. For ComponentManager, the next getInstance then
        // builds a new object whose context stays unset until init runs again.
        for (Class<?> single : new Class<?>[] {AppSettings.class, CacheManager.class, ComponentManager.class}) {
            Field f = single.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Empties ApiTask's CACHE map so that entries from an earlier test don't remain.
        staticField(ApiTask.class, "CACHE", Map.class).clear();
        // Comes last, after the fields are replaced, so that it initializes the new AppServices.
        AppServices.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Lets the last test's requests end before the next test starts, so none answers into it. */
    @After
    public void finishRequests() throws Exception {
        // Gives outstanding requests up to 15 seconds; settle simply returns at the deadline
        // without failing.
        settle(System.currentTimeMillis() + 15000);
        // The image loader keeps its first configuration, whose cache folder goes with this test's files.
        ImageLoader.getInstance().destroy();
    }

    private static <T> T staticField(Class<?> owner, String name, Class<T> type) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        // type.cast throws ClassCastException if the field holds a different type.
        return type.cast(f.get(null));
    }

    /** Idles the main looper until the condition holds (background work and HTTP run on real threads), then
     * until the app's requests still under way have answered, so that a late answer can't undo what a step sees. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A single 15-second deadline covers both the condition loop and the settle that follows
        // it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checking again right after idling avoids an extra 20 ms sleep, or a timeout failure,
            // once the condition has become true.
            if (condition.getAsBoolean()) break;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            sleep();
        }
        // settle shares the same deadline, so the whole wait stays near 15 seconds at most.
        settle(end);
    }

    /** Waits until none of the app's requests runs and their answers are taken; answers may start more requests. */
    private static void settle(long end) {
        ThreadPoolExecutor pool;
        try {
            pool = staticField(ApiTask.class, "EXECUTOR", ThreadPoolExecutor.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // An idle worker takes a new request without counting as active for a moment; without idle workers each
        // request starts a worker that counts as active from the start.
        pool.setKeepAliveTime(1, TimeUnit.NANOSECONDS);
        // Each round waits until no worker is active, then idles the main looper so the answers
        // are delivered. If those answers started further requests, the round repeats until none
        // are running or the deadline passes.
        do {
            while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end) sleep();
            shadowOf(Looper.getMainLooper()).idle();
        } while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end);
    }

    private static void sleep() {
        try {
            // Polls every 20 ms.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets time pass on the main looper (delayed messages, animations). */
    public static void passTime(long millis) {
        // idleFor advances the looper's clock, so messages posted with a delay of up to millis run
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app as the launcher does. */
    public static Activity launch() {
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(LaunchActivity.class, i).setup().get();
    }

    /** Opens the screen that the last startActivity asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // opened at most once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started, expected " + expected.getSimpleName(), intent);
        // Intents for other screens started in between are dropped until the expected class
        // appears; running out of intents fails the test.
        while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            Intent later = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (later == null) fail("expected " + expected.getSimpleName() + " but was " + intent);
            intent = later;
        }
        return open(expected, intent);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Sets the component to cls, whatever the intent named before.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** Logs the demo user in through the app's own account service. */
    public static void login(Activity activity) {
        // A one-element array lets the anonymous callback set a flag that the enclosing method
        // reads.
        final boolean[] done = new boolean[1];
        AppServices.getInstance().getUserService().phoneLogin(activity, new Callback<LoginWrapper>() {
            public void onSucceed(LoginWrapper w, boolean cache) { done[0] = true; }
            // A failed login fails the test with the app's message.
            public void onFail(String message) { fail(message); }
        }, PHONE, PASSWORD);
        waitFor("login", () -> done[0]);
    }

    /** The texts that the screen shows, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view skips its whole subtree, since both GONE and INVISIBLE differ from
        // VISIBLE.
        if (v.getVisibility() != View.VISIBLE) return;
        // Traversal is depth-first in child order, so texts come out in layout order; empty
        // TextViews are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
