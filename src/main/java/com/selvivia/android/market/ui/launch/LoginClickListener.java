/*
 * Dispatches each click on the login screen by view id: close, clear the phone or password field,
 * phone login, open the register or forgotten-password page, or start one of the three social
 * authorizations. Phone login stores the normalized account on the activity, shows the loading
 * state and hands a PhoneLoginCallback to the user service; that callback later reads the account
 * back to save it. Social buttons store a loginType on the activity before authorizing, because
 * ThirdLoginCallback and AccountLoginCallback read that field after authorization.
 */
package com.selvivia.android.market.ui.launch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginClickListener(LoginActivity activity) {
        loginActivity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_close:
                loginActivity.onBackPressed();
                break;
            case R.id.register_loginPw_clear:
                loginActivity.phoneInput.setText("");
                break;
            case R.id.editText_passWordClear:
                loginActivity.passwordInput.setText("");
                break;
            case R.id.btn_login: {
                // The account is trimmed and its inner spaces removed, e.g. "138 0000 0000" becomes
                // "13800000000".
                loginActivity.account = loginActivity.phoneInput.getText().toString().trim().replace(" ", "");
                //隐藏键盘
                ((InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(loginActivity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                // The check uses the trimmed raw phone text rather than account. "  " fails, while
                // "1 2" passes and is sent as "12". The password is trimmed before it is sent.
                if (loginActivity.phoneInput.getText().toString().trim().length() > 0
                        && loginActivity.passwordInput.getText().toString().trim().length() > 0) {
                    // The loading state starts before the request, and PhoneLoginCallback calls
                    // showContent on both success and failure to leave it.
                    loginActivity.showLoadingState();
                    AppServices.getInstance().getUserService().phoneLogin(loginActivity.activity,
                            new PhoneLoginCallback(this), loginActivity.account,
                            loginActivity.passwordInput.getText().toString().trim());
                } else {
                    // 账号或密码为空
                    CommonUtils.showErrorToast(loginActivity.getApplicationContext(), "账号或密码错误!");
                }
                break;
            }
            case R.id.btn_register: {
                // The register button uses page 0 and the problem link page 1. Page 1 is the same
                // index ProblemDialogListener opens for its first choice.
                loginActivity.showRegisterPage(0);
                ActivityTransition.applyTransition(loginActivity, ActivityTransition.TransitionType.PUSH_LEFT);
                break;
            }
            case R.id.problem: {
                // 忘记密码
                loginActivity.showRegisterPage(1);
                break;
            }
            case R.id.btn_login_wx: {// 微信
                // The three social buttons use the codes 3, 2 and 1. The code is also stored in
                // the ThirdAccount and passed to thirdAccountLogin.
                loginActivity.loginType = 3;
                loginActivity.shareManager.authorize(loginActivity.loginCallback, loginActivity, loginActivity.loginType);
                break;
            }
            case R.id.btn_login_sina: {// 微博
                loginActivity.loginType = 2;
                loginActivity.shareManager.authorize(loginActivity.loginCallback, loginActivity, loginActivity.loginType);
                break;
            }
            case R.id.btn_login_qq: {// QQ
                loginActivity.loginType = 1;
                loginActivity.shareManager.authorize(loginActivity.loginCallback, loginActivity, loginActivity.loginType);
                break;
            }
        }
    }
}
