/*
 * Login screen with phone and password entry, third-party sign-in buttons, a registration page and
 * a forgot-password dialog. Click, text and login-result handling is delegated to small listener
 * objects that hold this activity. The login button is enabled only while the phone field has
 * text. finishReceiver receives the finish broadcast, and finishLogin notifies the static callback
 * before closing. Back closes either this screen alone or calls finishAll, depending on how the
 * screen was started.
 */
package com.selvivia.android.market.ui.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.gui.RegisterPage;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.model.share.ShareManager;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.InquiryDialog;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.AppSettings;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseLoadingActivity  implements TextWatcher {
    private View sinaLoginButton;
    private View qqLoginButton;
    private TextView problemLink;
    private Button registerButton;
    ShareManager shareManager;
    EditText phoneInput;
    String socialId;
    EditText passwordInput;
    String account;
    private int previousLength;
    private int currentLength;
    private boolean finishAllOnBack;
    Button clearPasswordButton;
    int loginType;
    private Button clearPhoneButton;
    private Button loginButton;
    private View wxLoginButton;
    private InquiryDialog loadingDialog;
    IntentFilter filter = new IntentFilter();
    /**
     * Registered in initViews and unregistered in onDestroy; these two calls must stay
     * paired.
     */
    BroadcastReceiver finishReceiver = new LoginFinishReceiver(this);
    Map<String, Boolean> checkedItems = new HashMap<String, Boolean>();
    View.OnClickListener clickListener = new LoginClickListener(this);
    ShareManager.AuthListener loginCallback = new ThirdLoginCallback(this);
    Callback<LoginWrapper> loginResultCallback = new AccountLoginCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews runs first because it registers the receiver and looks up the views that
        // onResume and the text watcher use.
        initViews();
        readIntentExtras();
    }

    private void initViews() {
        helper.hideTitleBackground();
        // Only broadcasts carrying this exact action reach finishReceiver.
        filter.addAction("com.selvivia.android.market.finish");
        registerReceiver(finishReceiver, filter);
        activityStack.add(this);

        sinaLoginButton = findViewById(R.id.btn_login_sina);
        qqLoginButton = findViewById(R.id.btn_login_qq);
        wxLoginButton = findViewById(R.id.btn_login_wx);
        problemLink = (TextView)findViewById(R.id.problem);
        registerButton = (Button)findViewById(R.id.btn_register);
        shareManager = AppServices.getInstance().getShareManager();
        phoneInput = (EditText)findViewById(R.id.editText_regisiterNumber);
        clearPhoneButton = (Button) findViewById(R.id.register_loginPw_clear);
        clearPasswordButton = (Button) findViewById(R.id.editText_passWordClear);
        clearPhoneButton.setOnClickListener(clickListener );
        loginButton = (Button) findViewById(R.id.btn_login);
        // Stays disabled until onTextChanged sees a non-empty phone number.
        loginButton.setEnabled(false);
        passwordInput = (EditText)findViewById(R.id.editText_passWord);
        // This activity watches the phone field itself; the password field gets a separate
        // PasswordTextWatcher.
        phoneInput.addTextChangedListener(this);
        findViewById(R.id.btn_login_close).setOnClickListener(clickListener);
        qqLoginButton.setOnClickListener(clickListener);
        sinaLoginButton.setOnClickListener(clickListener);
        wxLoginButton.setOnClickListener(clickListener);
        problemLink.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        clearPasswordButton.setOnClickListener(clickListener);
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }


    private void readIntentExtras() {
        // The default of true applies only when the extra is absent. Every start overload writes
        // it, so start(from) and start(from, cb) produce false.
        finishAllOnBack = getIntent().getBooleanExtra("isLeftClickFinishAll", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A number saved under "phonenum" is used once: it fills the field, which enables login
        // through onTextChanged, and is then overwritten with an empty string.
        String str = (String) AppSettings.getInstance().getPreferences().get("phonenum", "");
        if (!TextUtils.isEmpty(str)) {
            phoneInput.setText(str);
            AppSettings.getInstance().getPreferences().put("phonenum", "");
        }
    }

    protected void showRegisterPage(final int submitCode) {
        RegisterPage registerPage = new RegisterPage();
        registerPage.setRegisterCallback(new CaptchaEventHandler(this, submitCode));
        registerPage.show(this);
    }

    private void showForgotPasswordDialog() {
        String[] items = new String[1];
        items[0] = "忘记密码";
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.login_tvt, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A one-item list with -1 as the checked index, so nothing is preselected;
        // ProblemDialogListener handles the choice.
        builder.setSingleChoiceItems(adapter, -1, new ProblemDialogListener(this));
        builder.create().show();
    }

    public static void start(Context from) {
        start(from, null);
    }

    public static void start(Context from, LoginCallback cb){
        start(from, cb, false);
    }

    public static void start(Context from, LoginCallback cb, boolean finishAll) {
        // The callback is static, so each start replaces the earlier one (start(from) sets it to
        // null), and it stays set after finishLogin.
        callback = cb;
        boolean shouldAnimating = from instanceof Activity;
        Intent intent = new Intent(from, LoginActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and such starts skip both finishing
        // the caller and the transition.
        if(!shouldAnimating) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("isLeftClickFinishAll", finishAll);
        from.startActivity(intent);
        if(shouldAnimating) {
            if(finishAll) {
                ((Activity)from).finish();
            }
            ActivityTransition.applyTransition((Activity)from,  ActivityTransition.TransitionType.PUSH_LEFT_ENTER);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; the extra then decides between finishAll and
        // finishing with the exit transition.
        super.onBackPressed();
        if(finishAllOnBack) {
            finishAll();
        } else {
            finish();
            ActivityTransition.applyTransition(this,  ActivityTransition.TransitionType.PUSH_LEFT_EXIT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty phone text shows the clear button and enables login. Typing one digit
        // enables it, and deleting that digit disables it again; the password plays no part.
        currentLength = s.length();
        if (currentLength > 0) {
            clearPhoneButton.setVisibility(View.VISIBLE);
            loginButton.setEnabled(true);
        } else {
            clearPhoneButton.setVisibility(View.GONE);
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    final void finishLogin(){
        // The callback runs before finish, while this activity is still alive.
        if (callback != null) {
            callback.onLoginFinished();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    static LoginCallback callback;

    public static interface LoginCallback {
        public void onLoginFinished();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void reloadContent() {

    }
}
