/*
 * Covers the settings screen: clearing the cache through a confirm dialog, the update check with
 * and without a newer version, the push switch driven by real touch events, and reopening the
 * intro. The push switch is checked against the toasts it shows and against
 * JPushInterface.isPushStopped. The update tests change UmengUpdateAgent's static state, so they
 * reset it before returning, leaving the next test unaffected.
 */
package com.selvivia.android.market.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.widget.TextView;
import android.view.MotionEvent;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.SettingActivity;
import com.selvivia.android.market.ui.launch.IntroduceActivity;
import com.selvivia.android.market.ui.widget.ToggleView;
import cn.jpush.android.api.JPushInterface;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Settings and the update checks (issue 14, jobs 4 and 5). */
public class SettingTest extends AppTestBase {

    /** A finger's tap on the switch, on the side where its knob is. */
    static void tap(ToggleView toggle) {
        // When the switch is on, its knob sits at the right edge, so the tap lands at width-1.
        // When it is off, the tap lands at x=1.
        float x = toggle.isChecked() ? toggle.getWidth() - 1 : 1;
        long t = SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Down and up are at the same point 50 ms apart, with no move in between.
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** A finger's quick stroke on the switch from one x to another. */
    static void stroke(ToggleView toggle, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // There is no move event. The only motion is the 50 ms gap between down at fromX and up at
        // toX.
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    @Test
    public void settingsClearCacheUpdateIntroAndPush() throws Exception {
        MainActivity main = MoreSteps.mainWithStore(1);
        MoreSteps.tapMe(main, R.id.mine_setting);
        SettingActivity settings = next(SettingActivity.class);
        // A file is created under the cache dir, so the clear can be checked against real content.
        File cached = new File(settings.getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());

        settings.findViewById(R.id.btn_setting_clear).performClick();
        assertTrue(MoreSteps.dialogTexts().contains("您确定清除缓存记录嘛？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick(); // 取消
        assertTrue(cached.exists());
        settings.findViewById(R.id.btn_setting_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick(); // 确定
        // Confirming removes everything under the cache dir, the img folder included.
        assertEquals(0, settings.getCacheDir().list().length);
        assertEquals("清理完成", MoreSteps.toast());

        settings.findViewById(R.id.btn_setting_checkupdate).performClick();
        passTime(100);
        // With no newer version the dialog holds just this one line.
        assertEquals("[当前已是最新版.]", MoreSteps.dialogTexts().toString());

        ToggleView push = settings.findViewById(R.id.toggleview);
        // Push starts switched on.
        assertTrue(push.isChecked());
        tap(push);
        assertEquals("推送已关闭", MoreSteps.toast());
        assertTrue(JPushInterface.isPushStopped(settings));
        tap(push);
        assertEquals("推送已打开", MoreSteps.toast());
        assertFalse(JPushInterface.isPushStopped(settings));
        // a tap on the other half switches off once; quick strokes to the right switch on and keep it on
        int toasts = ShadowToast.shownToastCount();
        stroke(push, 1, 1);
        assertFalse(push.isChecked());
        // Two right strokes in a row: the first turns the switch on and the second leaves it on,
        // adding no toast. Together with the earlier off stroke, that is two toasts.
        stroke(push, 1, push.getWidth() - 1);
        stroke(push, 1, push.getWidth() - 1);
        assertTrue(push.isChecked());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        settings.findViewById(R.id.btn_setting_welcomePage).performClick();
        IntroduceActivity intro = next(IntroduceActivity.class);
        intro.findViewById(R.id.introduceBtn).performClick();
        // Lets the intro handle its button before checking that it finished.
        passTime(100);
        assertTrue("the intro closes back to the settings", intro.isFinishing());
        // Clears any listener that the settings screen registered on the static agent.
        UmengUpdateAgent.setUpdateListener(null);
    }

    @Test
    public void newerVersionShowsUpdateDialogAtStartAndInSettings() {
        // From this point the agent reports a newer version with these notes, until the finally
        // block resets it.
        UmengUpdateAgent.setNewerVersion("http://qrcode.example/market-2.0.apk", "修复若干问题");
        try {
            MainActivity main = MoreSteps.mainWithStore(1);
            passTime(100);
            // Main's own check (UpdateChecker) asks with the app's dialog, not the agent's popup
            Dialog asked = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本：\n修复若干问题\n是否立即更新？",
                    ((TextView) asked.findViewById(R.id.inquiry_dialog_content)).getText().toString());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // Dismissed so that the later dialog checks see only the settings screen's dialog.
            asked.dismiss();
            MoreSteps.tapMe(main, R.id.mine_setting);
            next(SettingActivity.class).findViewById(R.id.btn_setting_checkupdate).performClick();
            passTime(100);
            // The settings screen's check shows a standard alert whose message is the update notes
            // alone.
            assertEquals("修复若干问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        } finally {
            UmengUpdateAgent.setNewerVersion(null, null);
            UmengUpdateAgent.setUpdateListener(null);
        }
    }
}
