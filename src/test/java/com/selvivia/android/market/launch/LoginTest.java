package com.selvivia.android.market.launch;

import static com.selvivia.android.market.launch.LaunchSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.UserService;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Login;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.UserInfoModifyActivity;
import com.selvivia.android.market.ui.launch.LoginActivity;
import com.selvivia.android.market.ui.launch.UserInfoActivity;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.After;
import org.junit.Test;

import stubs.server.ShopServer;

/** Issue 10, jobs 4, 5 and 8: phone login, social login, logout. */
public class LoginTest extends AppTestBase {

    @After
    public void resetStandIns() {
        // Passing nulls clears the authorized user of each platform. The validation test depends
        // on this, because an unauthorized platform cancels.
        ShareSDK.setAuthorizedUser(QZone.NAME, null, null, null, null);
        ShareSDK.setAuthorizedUser(Wechat.NAME, null, null, null, null);
        // Restores the permission that the IMEI test withdraws.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(true);
    }

    private static Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Looked up on each call rather than kept in a field.
     */
    private static UserService account() {
        return AppServices.getInstance().getUserService();
    }

    /** Phone + password from the login screen; then the device is registered with its push id. */
    private static LoginActivity phoneLogin(MainActivity main) {
        LoginActivity login = toLogin(main);
        type(login, R.id.editText_regisiterNumber, PHONE);
        type(login, R.id.editText_passWord, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // Finishing the login and registering the device are separate steps. The second wait makes
        // sure ShopServer.devices() has an entry before callers read index 0.
        waitFor("the login", login::isFinishing);
        waitFor("the device registration", () -> !ShopServer.devices().isEmpty());
        return login;
    }

    @Test
    public void phoneLoginClosesTheScreenRefreshesMeAndRegistersTheDevice() {
        // A fixed device id lets the test assert that the registration sent exactly this value as
        // deviceNo.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        MainActivity main = toMain();
        phoneLogin(main);
        // The success dialog appears, and the Me page swaps its logged-out cart hint for the demo
        // user's name.
        assertTrue(dialogText().contains("登录成功"));
        assertTrue(texts(main).contains("测试用户"));
        assertFalse(texts(main).contains("登录后可查看购物车"));
        JsonObject device = ShopServer.devices().get(0);
        assertEquals("860000000000001", device.get("deviceNo").getAsString());
        // pushNo must equal the push SDK's registration id for the application context.
        assertEquals(JPushInterface.getRegistrationID(app()), device.get("pushNo").getAsString());
        // the next login screen has the phone filled in
        LoginActivity.start(main);
        EditText phone = (EditText) next(LoginActivity.class).findViewById(R.id.editText_regisiterNumber);
        assertEquals(PHONE, phone.getText().toString());
    }

    @Test
    public void socialLoginRegistersAnUnknownAccountThenLogsItIn() {
        ShareSDK.setAuthorizedUser(QZone.NAME, "qq-7", "小企鹅", "http://images.example/user/qq7.png", "tok");
        MainActivity main = toMain();
        toLogin(main).findViewById(R.id.btn_login_qq).performClick();
        UserInfoActivity info = await(UserInfoActivity.class);
        EditText nick = (EditText) info.findViewById(R.id.phoneRegister_userName);
        // The nickname and avatar come in asynchronously from the social profile, so both are
        // waited for before the form is submitted.
        waitFor("the social profile", () -> "小企鹅".equals(nick.getText().toString()));
        waitFor("the social avatar", () -> showsLoadedImage((ImageView) info.findViewById(R.id.setinfo_avatar)));
        // A social registration needs no password, so its field is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.phoneRegister_password).getVisibility());
        info.findViewById(R.id.next_btn).performClick();
        waitFor("the registration", info::isFinishing);
        Login registered = account().getLogin();
        assertEquals("小企鹅", registered.getNickName());
        // The stored icon starts with the server's upload prefix, not the social avatar URL, so
        // the avatar was uploaded during registration.
        assertTrue(registered.getIcon().startsWith("http://image.shopapp.example/upload/"));
        MainActivity home = next(MainActivity.class);

        // known from now on: a later QQ login goes straight in
        account().logout();
        LoginActivity.start(home);
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.btn_login_qq).performClick();
        waitFor("the login", login::isFinishing);
        // The same user id as the registered account proves the second QQ login reused that
        // account and did not register again.
        assertEquals(registered.getUserID(), account().getLogin().getUserID());
    }

    @Test
    public void logoutClearsTheAccountsAndShowsLoggedOut() {
        MainActivity main = toMain();
        login(main);
        // A WeChat user is authorized after logging in, so the test can check that logout
        // invalidates that platform too.
        ShareSDK.setAuthorizedUser(Wechat.NAME, "wx-1", "微信友", "", "tok");
        passTime(500);
        main.findViewById(R.id.rb_tab_me).performClick();
        main.findViewById(R.id.btnLogin).performClick();
        // Logout from the Me tab asks for confirmation first. Only pressing the confirm button
        // clears the login and brings back the logged-out texts.
        assertTrue(dialogText().contains("是否确认退出？"));
        clickInDialog("确定");
        assertNull(account().getLogin());
        assertFalse(ShareSDK.getPlatform(main, Wechat.NAME).isValid());
        assertTrue(texts(main).contains("未登录"));
        assertTrue(texts(main).contains("登录后可查看购物车"));
    }

    @Test
    public void logoutButtonOfThePersonalCenterLogsOut() {
        MainActivity main = toMain();
        login(main);
        // Opens the personal center directly with the demo phone. Its logout button logs out and
        // closes the screen without any confirmation dialog.
        UserInfoModifyActivity.launch(main, PHONE, null, null, 0, null);
        UserInfoModifyActivity center = next(UserInfoModifyActivity.class);
        center.findViewById(R.id.logout_btn).performClick();
        assertNull(account().getLogin());
        assertTrue(center.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsWhatWentWrong() {
        LoginActivity login = toLogin(toMain());
        View button = login.findViewById(R.id.btn_login);
        // The button stays disabled until the phone field has text. The missing password is caught
        // locally, so that toast is there at once, with no wait.
        assertFalse(button.isEnabled());
        type(login, R.id.editText_regisiterNumber, PHONE);
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals("账号或密码错误!", toast());
        type(login, R.id.editText_passWord, "654321");
        button.performClick();
        // The wrong password and the unknown phone are only reported after the server answers,
        // hence waitFor instead of a direct assertion.
        waitFor("the wrong password", () -> "密码错误".equals(toast()));
        type(login, R.id.editText_regisiterNumber, "13900000000");
        button.performClick();
        waitFor("the unknown phone", () -> "该手机号尚未注册".equals(toast()));
        // the SDK stand-in cancels unless a user was authorized
        login.findViewById(R.id.btn_login_wx).performClick();
        waitFor("the cancel", () -> "取消授权".equals(toast()));
        // The cancelled WeChat login leaves the screen open and no one logged in.
        assertFalse(login.isFinishing());
        assertFalse(account().isLoggedIn());
    }

    @Test
    public void loginOnAPhoneThatRefusesTheImeiStillCompletes() {
        // Android 10+ refuses getDeviceId() to ordinary apps
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // This Android id must then appear as deviceNo, showing that registration falls back to it
        // when the IMEI is refused.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        phoneLogin(toMain());
        assertTrue(dialogText().contains("登录成功"));
        assertEquals("a1b2c3d4e5f60789", ShopServer.devices().get(0).get("deviceNo").getAsString());
    }
}
