/*
 * These tests cover the web page opened from a home banner, failed loads and reloads while the
 * network is off, and the back key and edge-swipe gestures. network() changes both the
 * connectivity Android reports and whether the local ShopServer runs, so the app sees one state
 * from both sides. It then sends the connectivity broadcast that MyApplication.networkAvailable
 * follows. back() and swipe() inject raw key and touch events through the activity's dispatch
 * methods, so the app's own double-back and swipe logic decides each outcome.
 */
package com.selvivia.android.market.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.MyApplication;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.AboutWeActivity;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.MineCommunityFreshProductListActivity;
import com.selvivia.android.market.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** Web page, network errors and back gestures (issue 14, jobs 8, 9 and 10). */
public class WebAndNetworkTest extends AppTestBase {

    /** Turns the device's network (and with it the server's reachability) off or on, as Android announces it. */
    static void network(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        // Off is expressed as no active network (null), as ConnectivityManager reports when
        // nothing is connected. On is a connected Wi-Fi network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        // The server is stopped as well, so requests fail even if the app never checks the
        // connectivity state.
        if (on) ShopServer.start(); else ShopServer.stop();
        // Receivers registered for the connectivity action learn of the change. The short passTime
        // lets the queued broadcast be delivered before the caller checks anything.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        passTime(10);
    }

    @Test
    public void bannerOpensWebPageWithItsTitle() {
        MainActivity main = MoreSteps.mainWithStore(3);
        waitFor("the store's banner", () -> texts(main).contains("徐家汇店周末特惠"));
        // The banner's first page is the view tagged 0.
        main.findViewById(R.id.adLayout).findViewWithTag(0).performClick();
        WebViewActivity page = next(WebViewActivity.class);
        WebView web = page.findViewById(R.id.web_content);
        assertEquals("http://www.shop.example/xjh.html", shadowOf(web).getLastLoadedUrl());
        // No page really loads, so the title is fed straight into the chrome client's callback,
        // and the header must copy it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "周末特惠 - 徐家汇店");
        assertEquals("周末特惠 - 徐家汇店", ((android.widget.TextView) page.findViewById(R.id.header_title)).getText().toString());
    }

    @Test
    public void noNetworkShowsErrorThenReloads() {
        MainActivity main = MoreSteps.mainWithStore(1);
        // The finally block restarts the shared server even if an assertion fails, so later tests
        // are not left without it.
        try {
            network(false);
            assertFalse(MyApplication.networkAvailable);
            MineCommunityFreshProductListActivity.start(main, 1);
            MineCommunityFreshProductListActivity list = next(MineCommunityFreshProductListActivity.class);
            waitFor("the failed load", () -> "网络不给力，请稍后重试".equals(MoreSteps.toast()));
            passTime(300);
            assertTrue(texts(list).contains("加载失败，点击重新加载"));
            // The toast count is noted here so the second failure can be told by a new toast, even
            // though its text is the same.
            int shown = ShadowToast.shownToastCount();
            list.findViewById(R.id.baselayout_click_to_reload).performClick();
            // The error text disappears at once after the tap, which shows the retry has started.
            assertFalse("loading again", texts(list).contains("加载失败，点击重新加载"));
            waitFor("the second failure", () -> ShadowToast.shownToastCount() > shown);
            passTime(300);
            assertTrue(texts(list).contains("加载失败，点击重新加载"));
            network(true);
            // The flag turning true shows the broadcast reached the app's receiver.
            assertTrue("NetBroadcastReceiver followed the change", MyApplication.networkAvailable);
            list.findViewById(R.id.baselayout_click_to_reload).performClick();
            waitFor("the packages", () -> texts(list).contains("有机西兰花"));
        } finally {
            ShopServer.start();
        }
    }

    static boolean back(android.app.Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Returns whether the down/up pair made the activity start finishing.
        return a.isFinishing();
    }

    /**
     * Sends DOWN at fromX, then four MOVEs in equal steps 20 ms apart, then UP at 100 ms, with y
     * drifting 10 px. For 20 to 200 the moves pass x = 65, 110, 155 and 200.
     */
    static void swipe(android.app.Activity a, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        for (int i = 1; i <= 4; i++)
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 410, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 410, 0));
    }

    @Test
    public void doubleBackExitsAndSwipeGoesBack() {
        MainActivity main = MoreSteps.mainWithStore(1);
        // The first back press only shows the "press again" toast.
        assertFalse(back(main));
        assertEquals("再按一次返回鍵退出", ShadowToast.getTextOfLatestToast());
        passTime(1000);
        // A second press one second later exits.
        assertTrue(back(main));

        MoreSteps.tapMe(main, R.id.about_we);
        AboutWeActivity about = next(AboutWeActivity.class);
        // This swipe starts at x = 20, near the left edge.
        swipe(about, 20, 200);
        assertTrue(about.isFinishing());
    }

    @Test
    public void backNeedsTwoPressesWithin3sAndSwipeOnlyFromTheEdge() {
        MainActivity main = MoreSteps.mainWithStore(1);
        assertFalse(back(main));
        passTime(3100);
        // After 3.1 s the press counts as a first press again, so it shows a second toast instead
        // of exiting.
        assertFalse("the window has closed: the toast again", back(main));
        assertEquals(2, ShadowToast.shownToastCount());
        swipe(main, 20, 200);
        assertFalse("Main takes no swipe", main.isFinishing());

        MoreSteps.tapMe(main, R.id.about_we);
        AboutWeActivity about = next(AboutWeActivity.class);
        // Starting at x = 100 is not at the edge, so the screen stays open.
        swipe(about, 100, 300);
        assertFalse("not from the edge", about.isFinishing());
        long t = SystemClock.uptimeMillis();
        // Moving 180 px right but 100 px down within 50 ms is too steep to count, even before any
        // UP is sent.
        about.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 400, 0));
        about.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 500, 0));
        assertFalse("too steep", about.isFinishing());
    }
}
