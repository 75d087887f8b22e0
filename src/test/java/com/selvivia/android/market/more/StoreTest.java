/*
 * These tests drive the store picker, SwitchStoreActivity, under Robolectric. A test reaches it
 * either on first launch or from Main's header. locateAt then supplies a gps fix, and the test
 * waits for the store list to fill. The chosen store is read back from the shared StoreService,
 * and the picker's result is handed back to Main with receiveResult. Two tests build the screen
 * with an ActivityController so they can step it through pause, stop, restart and destroy.
 */
package com.selvivia.android.market.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Store;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.SwitchStoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Choosing the store by location (issue 14, job 1). */
public class StoreTest extends AppTestBase {

    /** Puts the device at a position, for the Baidu stand-in. */
    static void locateAt(double lat, double lng) {
        // The permission is granted first so a fine-location check in the app passes. The shadowed
        // LocationManager then returns this fix from any later getLastKnownLocation("gps") call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Stamping the fix with the current time keeps it from looking stale to any check on
        // Location.getTime.
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation("gps", l);
    }

    @Test
    public void firstStartChoosesNearestStore() {
        launch();
        SwitchStoreActivity s = MoreSteps.follow(SwitchStoreActivity.class);
        // Six seconds pass with no fix set, and the list must still show only its loading text.
        // The fix arrives afterwards, so this proves the screen keeps waiting for a fix rather
        // than giving up.
        passTime(6000);
        assertTrue(texts(s).contains("正在加载…"));
        locateAt(31.19, 121.43);
        passTime(6000);
        waitFor("stores", () -> texts(s).contains("陆家嘴店"));
        StickyListHeadersListView list = s.findViewById(R.id.switch_city_list);
        // For a fix at 31.19, 121.43 the test expects row 2 to hold the 人民广场 store. Tapping it
        // both stores the choice in StoreService and finishes the screen.
        MoreSteps.tapRow(list.getWrappedList(), 2);
        assertEquals("人民广场店", AppServices.getInstance().getStoreService().getStore().getStoreName());
        assertTrue(s.isFinishing());
        // On first start a pick leads on to MainActivity. The header flow in the next test must
        // not start a second Main.
        next(MainActivity.class);
    }

    @Test
    public void mainHeaderSwitchesStoreAndReloadsHome() {
        MainActivity main = MoreSteps.mainWithStore(1);
        waitFor("home banner", () -> texts(main).contains("新鲜水果限时特卖"));
        main.findViewById(R.id.header_left).performClick();
        // The fix is set after the header click but before next() hands over the screen.
        locateAt(31.19, 121.43);
        SwitchStoreActivity s = next(SwitchStoreActivity.class);
        waitFor("stores", () -> texts(s).contains("陆家嘴店"));
        // Refresh collapses the list to one placeholder row until a new fix and store list arrive.
        // The row is checked at once, and the test then waits for four rows again.
        s.findViewById(R.id.gps_refresh).performClick();
        StickyListHeadersListView list = s.findViewById(R.id.switch_city_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("正在定位...", ((Store) list.getAdapter().getItem(0)).getStoreName());
        waitFor("stores again", () -> list.getAdapter().getCount() == 4);
        MoreSteps.tapRow(list.getWrappedList(), 1);
        assertEquals(3, AppServices.getInstance().getStoreService().getStore().getStoreId());
        assertTrue(s.isFinishing());
        assertNull("no second Main", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The result is passed to Main by hand. The screen's own start intent is used to match the
        // request, and no result data is sent. Main is then expected to reload the home page for
        // store 3, whose banner the wait looks for.
        shadowOf(main).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), null);
        waitFor("the store's banner", () -> texts(main).contains("徐家汇店周末特惠"));
    }

    @Test
    public void backKeepsStoreAndLocationRowTakesNearest() {
        MainActivity main = MoreSteps.mainWithStore(1);
        // This fix lies near the Lujiazui store, so the nearest store differs from store 1.
        locateAt(31.24, 121.50);
        main.findViewById(R.id.header_left).performClick();
        SwitchStoreActivity s = next(SwitchStoreActivity.class);
        StickyListHeadersListView list = s.findViewById(R.id.switch_city_list);
        waitFor("stores", () -> list.getAdapter().getCount() == 4);
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(s.isFinishing());
        // Back cancels the screen and leaves store 1 in place.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        assertEquals(1, AppServices.getInstance().getStoreService().getStore().getStoreId());

        main.findViewById(R.id.header_left).performClick();
        SwitchStoreActivity again = next(SwitchStoreActivity.class);
        StickyListHeadersListView list2 = again.findViewById(R.id.switch_city_list);
        waitFor("stores", () -> list2.getAdapter().getCount() == 4);
        // Row 0 is the location row, and tapping it takes the store nearest the fix at 31.24,
        // 121.50.
        MoreSteps.tapRow(list2.getWrappedList(), 0);
        assertEquals("陆家嘴店", AppServices.getInstance().getStoreService().getStore().getStoreName());
    }

    /** The store screen as the main header opens it, driven through its lifecycle. */
    private static ActivityController<SwitchStoreActivity> storeScreen() {
        // The header click only records a start intent. The screen is then built from that intent,
        // so the test holds its controller, and setup() runs it through create to resume.
        MoreSteps.mainWithStore(1).findViewById(R.id.header_left).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SwitchStoreActivity.class, intent).setup();
    }

    @Test
    public void locatingGoesOnWhenTheUserComesBackBeforeAFix() {
        ActivityController<SwitchStoreActivity> screen = storeScreen();
        passTime(6000);
        screen.pause().stop();
        // The fix arrives while the screen is stopped. After restart and resume the list must
        // still fill, so locating has to carry on after the user comes back.
        locateAt(31.19, 121.43);
        screen.restart().resume();
        waitFor("stores", () -> texts(screen.get()).contains("陆家嘴店"));
    }

    @Test
    public void aClosedStoreScreenIsLetGoByTheLocationClient() {
        locateAt(31.24, 121.50);
        // The reference is made in a separate method so no local in this frame holds the activity
        // strongly.
        WeakReference<SwitchStoreActivity> closed = locatedThenClosed();
        // A single gc call may not clear a weak reference, so up to 20 rounds of gc and 100 ms of
        // passed time are tried. The loop stops as soon as the reference is cleared.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            passTime(100);
        }
        // A cleared reference means nothing, such as a location listener still registered, keeps
        // the destroyed screen alive.
        assertNull(closed.get());
    }

    private static WeakReference<SwitchStoreActivity> locatedThenClosed() {
        ActivityController<SwitchStoreActivity> screen = storeScreen();
        waitFor("stores", () -> texts(screen.get()).contains("陆家嘴店"));
        screen.pause().stop().destroy();
        // The controller is a local and is dropped on return, leaving the activity reachable only
        // through this weak reference.
        return new WeakReference<>(screen.get());
    }
}
