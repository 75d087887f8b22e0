/*
 * Covers creating an account and resetting a password from the login screen, with RegisterPage
 * standing in for SMS verification. setVerifiedPhone decides which phone and code the verification
 * step hands back, and @After clears it again. Registration ends in UserInfoActivity and reset in
 * ForgetPasswordActivity. Both check their fields locally before any server call, show server
 * refusals in a dialog, and ask before discarding an edit. The last test reaches into SMSSDK's
 * private handler list to fire SDK events straight at RegisterActivity, then registers through
 * UserInfoModifyActivity opened by intent.
 */
package com.selvivia.android.market.launch;

import static com.selvivia.android.market.launch.LaunchSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Login;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.ui.ForgetPasswordActivity;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.UserInfoModifyActivity;
import com.selvivia.android.market.ui.launch.LoginActivity;
import com.selvivia.android.market.ui.launch.RegisterActivity;
import com.selvivia.android.market.ui.launch.UserInfoActivity;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.RegisterPage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Issue 10, jobs 6, 7 and 9: registration, password reset, the screens opened by intent. */
public class RegisterTest extends AppTestBase {

    @After
    public void resetStandIns() {
        // Clears the verified phone so a later test that never sets one does not inherit it.
        RegisterPage.setVerifiedPhone(null, null);
    }

    private static Login login() {
        return AppServices.getInstance().getUserService().getLogin();
    }

    @Test
    public void registerWithSmsCodeAvatarAndPassword() throws Exception {
        // The verified phone set here becomes the new account's phone, as the assertion after
        // registration checks.
        RegisterPage.setVerifiedPhone("13900001111", "4321");
        LoginActivity login = toLogin(toMain());
        login.findViewById(R.id.btn_register).performClick();
        UserInfoActivity info = next(UserInfoActivity.class);
        // pickAvatar with the camera button supplies an image that is uploaded, which is why the
        // icon must start with the upload prefix.
        pickAvatar(info, R.id.setinfo_camera);
        type(info, R.id.phoneRegister_userName, "新人");
        type(info, R.id.phoneRegister_password, "pw1234");
        info.findViewById(R.id.next_btn).performClick();
        waitFor("the registration", info::isFinishing);
        assertEquals("13900001111", login().getPhone());
        assertTrue(login().getIcon().startsWith("http://image.shopapp.example/upload/"));
        MainActivity home = next(MainActivity.class);
        home.findViewById(R.id.rb_tab_me).performClick();
        assertTrue(texts(home).contains("新人"));
    }

    @Test
    public void registerRefusesEmptyFieldsAndAsksBeforeGivingUp() {
        // PHONE is already registered on the server, so once the local checks pass, the server
        // refuses the registration.
        RegisterPage.setVerifiedPhone(PHONE, "4321");
        toLogin(toMain()).findViewById(R.id.btn_register).performClick();
        UserInfoActivity info = next(UserInfoActivity.class);
        // The local checks run in order, nickname first and then password. Each refusal is a toast
        // that is there at once, and each one blocks any server call.
        info.findViewById(R.id.next_btn).performClick();
        assertEquals("请输入昵称", toast());
        type(info, R.id.phoneRegister_userName, "重名");
        info.findViewById(R.id.next_btn).performClick();
        assertEquals("请输入密码", toast());
        type(info, R.id.phoneRegister_password, "pw1234");
        info.findViewById(R.id.next_btn).performClick();
        waitFor("the server's refusal", () -> dialogText().contains("该手机号已注册"));
        assertFalse(AppServices.getInstance().getUserService().isLoggedIn());

        // Back asks before discarding the edit. Cancel keeps the screen open; confirm finishes it
        // and returns to login.
        info.onBackPressed();
        assertTrue(dialogText().contains("确定要放弃本次编辑吗？"));
        clickInDialog("取消");
        assertFalse(info.isFinishing());
        info.onBackPressed();
        clickInDialog("确定");
        assertTrue(info.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void resetForgottenPasswordLogsIn() {
        // The verified phone picks which account is reset. A successful reset also logs that
        // account in and opens MainActivity.
        RegisterPage.setVerifiedPhone(PHONE, "4321");
        LoginActivity login = toLogin(toMain());
        login.findViewById(R.id.problem).performClick();
        ForgetPasswordActivity reset = next(ForgetPasswordActivity.class);
        type(reset, R.id.forget_password, "new999");
        type(reset, R.id.forget_repassword, "new999");
        reset.findViewById(R.id.forget_next_btn).performClick();
        waitFor("the reset", reset::isFinishing);
        assertEquals(PHONE, login().getPhone());
        MainActivity home = next(MainActivity.class);
        // the new password is the one that counts now
        boolean[] ok = new boolean[1];
        // Calls phoneLogin directly with the new password. The one-element array lets the
        // anonymous class write a result that the lambda below reads. ok[0] is set only in
        // onSucceed, so the condition holds only if the server accepts the new password.
        AppServices.getInstance().getUserService().phoneLogin(home, new Callback<LoginWrapper>() {
            public void onSucceed(LoginWrapper w, boolean cache) { ok[0] = true; }
            public void onFail(String message) { }
        }, PHONE, "new999");
        waitFor("a login with the new password", () -> ok[0]);
    }

    @Test
    public void resetRefusesEmptyOrDifferentPasswordsAndAsksBeforeGivingUp() {
        // This phone is not registered, so once the passwords match, the server refuses the reset.
        RegisterPage.setVerifiedPhone("13900009999", "4321");
        toLogin(toMain()).findViewById(R.id.problem).performClick();
        ForgetPasswordActivity reset = next(ForgetPasswordActivity.class);
        // The local checks run in order: empty password, empty repeat, then a mismatch. Each shows
        // its toast without a wait.
        reset.findViewById(R.id.forget_next_btn).performClick();
        assertEquals("请输入密码", toast());
        type(reset, R.id.forget_password, "a1");
        reset.findViewById(R.id.forget_next_btn).performClick();
        assertEquals("请再次输入密码", toast());
        type(reset, R.id.forget_repassword, "b2");
        reset.findViewById(R.id.forget_next_btn).performClick();
        assertEquals("两次输入的密码不一致", toast());
        type(reset, R.id.forget_repassword, "a1");
        reset.findViewById(R.id.forget_next_btn).performClick();
        waitFor("the server's refusal", () -> dialogText().contains("该手机号尚未注册"));

        reset.onBackPressed();
        assertTrue(dialogText().contains("确定要放弃本次编辑吗？"));
        clickInDialog("确定");
        assertTrue(reset.isFinishing());
        next(LoginActivity.class);
        assertFalse(AppServices.getInstance().getUserService().isLoggedIn());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void screensOpenedByIntentShowSmsEventsAndRegisterTheProfile() throws Exception {
        MainActivity main = toMain();
        // handlers is a static field, read by reflection with f.get(null). Its size before any
        // screen opens marks which handlers the screens add afterwards.
        Field f = SMSSDK.class.getDeclaredField("handlers");
        f.setAccessible(true);
        List<EventHandler> handlers = (List<EventHandler>) f.get(null);
        int before = handlers.size();
        // a register screen opened and left earlier hears the SDK no more
        RegisterActivity.startRegister(main, 0);
        // The first RegisterActivity is built from the started intent and run through its whole
        // lifecycle to destruction. A handler left behind by that screen would add a second toast
        // to the event below.
        Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().pause().stop().destroy();
        RegisterActivity.startRegister(main, 0);
        next(RegisterActivity.class);
        int toasts = ShadowToast.shownToastCount();
        // Every handler added since before gets the code-sent event. Exactly one new toast shows
        // that only the live screen answered.
        for (EventHandler each : handlers.subList(before, handlers.size())) {
            each.afterEvent(SMSSDK.EVENT_GET_VERIFICATION_CODE, SMSSDK.RESULT_COMPLETE, null);
        }
        passTime(10);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("验证码已经发送", ShadowToast.getTextOfLatestToast());
        // The last handler belongs to the live screen. A submit event that carries an exception
        // must produce the wrong-code toast.
        EventHandler sms = handlers.get(handlers.size() - 1);
        sms.afterEvent(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, 0, new Exception("wrong code"));
        passTime(10);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // Launched with a phone and a code, the modify screen registers a new account from its
        // form. The nickname typed here becomes the login's nickname.
        UserInfoModifyActivity.launch(main, "13900002222", "4321", null, 0, null);
        UserInfoModifyActivity edit = next(UserInfoModifyActivity.class);
        type(edit, R.id.userinfo_userName, "改名");
        type(edit, R.id.userinfo_password, "pw1234");
        edit.findViewById(R.id.next_btn).performClick();
        waitFor("the registration", edit::isFinishing);
        assertEquals("改名", login().getNickName());
        next(MainActivity.class);
    }
}
