/*
 * Exercises the app's JPush broadcast handling: registration-id broadcasts, opened notifications,
 * custom messages shown on the JPush demo screen, and that screen's push, alias and tag settings.
 * push sends a broadcast carrying one string extra. registered checks the stub server's device
 * records for one that matches the push id, the fixed IMEI and user 1. The tests advance time with
 * passTime or waitFor so the receivers and server calls finish before each assert.
 */
package com.selvivia.android.market.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.jpush.MainActivity;
import com.selvivia.android.market.jpush.PushSetActivity;
import com.selvivia.android.market.ui.MineOrderDetailActivity;
import com.selvivia.android.market.ui.launch.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** Push jobs: device registration, opening a notification, the JPush screen and its settings. */
public class PushTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    private void push(String action, String key, String value) {
        app.sendBroadcast(new Intent(action).putExtra(key, value));
    }

    /**
     * All three fields must match; deviceNo is the IMEI set on the telephony shadow, and UserId is
     * the logged-in user.
     */
    private boolean registered(String pushNo) {
        return ShopServer.devices().stream().anyMatch(d -> d.get("pushNo").getAsString().equals(pushNo)
                && d.get("deviceNo").getAsString().equals("860000000000015") && d.get("UserId").getAsString().equals("1"));
    }

    @Test
    public void loginAndRegistrationBroadcastRegisterTheDevice() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000015");
        // Before any login, a registration broadcast sends nothing to the server, which the empty
        // device list checks after 500 ms.
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "regA");
        passTime(500);
        assertTrue(ShopServer.devices().isEmpty());
        login(Robolectric.setupActivity(Activity.class));
        // Login registers whatever id JPushInterface reports, which need not be the regA from the
        // broadcast.
        waitFor("login registers the device", () -> registered(JPushInterface.getRegistrationID(app)));
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "regB");
        waitFor("the new push id", () -> registered("regB"));
        // A later id updates the device's single record instead of adding a second one.
        assertEquals(1, ShopServer.devices().size());
    }

    @Test
    public void openedNotificationShowsTheOrder() {
        // An opened notification with no extras starts no screen.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        passTime(0);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String payload = "{\"TypeId\":2,\"LinkId\":\"%s\",\"intentaction\":\"" + MineOrderDetailActivity.class.getName() + "\"}";
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, String.format(payload, "1"));
        passTime(0);
        // Opening an order notification while logged out leads to the login screen first.
        login(next(LoginActivity.class));
        String orderId = DeviceSteps.placeOrder(app);
        // Once logged in, the notification's LinkId carries a real order id, and opening it shows
        // that order's details together with its delivery address.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, String.format(payload, orderId));
        passTime(0);
        MineOrderDetailActivity detail = next(MineOrderDetailActivity.class);
        waitFor("order details", () -> texts(detail).contains(orderId));
        assertTrue(texts(detail).toString(), texts(detail).contains("上海市黄浦区南京东路100号"));
    }

    @Test
    public void customMessageReachesTheScreenOnlyInFront() {
        var controller = Robolectric.buildActivity(MainActivity.class).setup();
        EditText shown = controller.get().findViewById(R.id.msg_rec);
        Intent msg = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "hello")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"k\":1}");
        // The message and its extras are shown on separate labelled lines, each ending in a
        // newline.
        app.sendBroadcast(msg);
        waitFor("message shown", () -> shown.getText().length() > 0);
        assertEquals("message : hello\nextras : {\"k\":1}\n", shown.getText().toString());
        // After pause the screen no longer updates, so the "later" message leaves the text
        // starting with "hello".
        controller.pause();
        app.sendBroadcast(msg.putExtra(JPushInterface.EXTRA_MESSAGE, "later"));
        passTime(0);
        assertTrue(shown.getText().toString().startsWith("message : hello"));
        // Runs the activity through the rest of its lifecycle so nothing is left open for the next
        // test.
        controller.resume().pause().stop().destroy();
    }

    @Test
    public void jpushScreenShowsTheAppAndSetsAliasAndTags() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000015");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header lists the device IMEI, the package name and the version name.
        assertTrue(texts(screen).toString(), texts(screen).containsAll(java.util.List.of("IMEI: 860000000000015",
                "PackageName: com.selvivia.android.market", "Version: 1.0.0")));
        // The stop and resume buttons toggle JPushInterface.isPushStopped.
        screen.findViewById(R.id.stopPush).performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        screen.findViewById(R.id.resumePush).performClick();
        assertTrue(!JPushInterface.isPushStopped(app));
        screen.findViewById(R.id.setting).performClick();
        PushSetActivity set = next(PushSetActivity.class);
        ((EditText) set.findViewById(R.id.et_alias)).setText("bad alias!");
        set.findViewById(R.id.bt_alias).performClick();
        assertEquals("格式不对：只能是数字、英文字母、中文、_ 和 -", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.et_tag)).setText("vip, 上海");
        set.findViewById(R.id.bt_tag).performClick();
        DeviceSteps.waitToast("Set tag and alias success");
    }
}
