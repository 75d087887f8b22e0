/*
 * Profile form that completes sign-up by sending a nickname, an avatar and, for phone users, a
 * password to registerLogin. startUserInfo packs phone, captcha, password, type and socialId into
 * extras, and readIntentExtras reads them back, with type defaulting to 0. Type 0 shows the
 * password field and requires it. Any other type hides the field and first fetches the social
 * profile, whose nickname and icon UserInfoCallback copies into the form. The avatar from the
 * picker or the profile is kept in avatarUrl until submission.
 */
package com.selvivia.android.market.ui.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.UserService;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.User;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.InquiryDialog;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.ImagePicker;

/**
 * 用户根据用户名，密码等信息，注册并登录
 *
 */
public class UserInfoActivity extends BaseLoadingActivity implements View.OnClickListener{
    
    private ImageView cameraButton;
    /**
     * Package-visible so UserInfoCallback can fill in the profile nickname.
     */
    EditText nickNameInput = null;//用户昵称
    private EditText passwordInput = null;//用户密码
    ImageView avatarView = null;
    
    private String phoneNumber;
    private String captchaCode;
    private String initialPassword;
    
    /**
     * 0 means phone sign-up. Other values come from the social loginType or CaptchaEventHandler's
     * targetType and switch the form to social mode.
     */
    int userType ;
    private String socialId;
    private UserService userService = null;
    private InquiryDialog.Builder dialogBuilder = null;
    /**
     * Set in onBackPressed and closed by UserInfoDismissListener, which dismisses this field
     * rather than its dialog argument.
     */
    Dialog confirmDialog = null;
    int statusFlag = 0;
    private Thread mainThread;

    private Callback<User> userInfoCallback = new UserInfoCallback(this);
    /**
     * Starts empty. UserInfoAvatarPicker replaces it with the picked image's URI string, and
     * UserInfoCallback replaces it with the profile icon.
     */
    String avatarUrl = "";
    /**
     * Built at construction with this activity as both arguments. onActivityResult hands every
     * result to it.
     */
    ImagePicker imagePicker = new UserInfoAvatarPicker(this, this);
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainThread = Thread.currentThread();
        // Runs readIntentExtras first, which fills userType and the other intent extras read by
        // the rest of setup.
        initViews();
    }
    
    /**
     * 初始化界面
     */
    void initViews() {
        readIntentExtras();

        helper.setRightText("完成");
        helper.setRightTextClickListener(this);
        helper.setTitle("填写个人资料");
        // 用户昵称
        nickNameInput = (EditText) findViewById(R.id.phoneRegister_userName);
        nickNameInput.setOnClickListener(this);
        // 用户密码
        passwordInput = (EditText) findViewById(R.id.phoneRegister_password);
        passwordInput.setOnClickListener(this);
        // Only type 0 shows the password field, and the submit check below requires a password
        // only for that type.
        if(userType == 0) {
            passwordInput.setVisibility(View.VISIBLE);
        }else {
            passwordInput.setVisibility(View.GONE);
        }
        cameraButton = (ImageView) findViewById(R.id.setinfo_camera);
        cameraButton.setOnClickListener(this);
        avatarView = (ImageView)findViewById(R.id.setinfo_avatar);
        avatarView.setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        dialogBuilder = new InquiryDialog.Builder(this);
        userService = AppServices.getInstance().getUserService();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfophonenumber;
    }

    @Override
    public void loadData() { }
    
    private void readIntentExtras() {
        userType = getIntent().getIntExtra("type", 0);
        phoneNumber = getIntent().getStringExtra("phone");
        captchaCode = getIntent().getStringExtra("captcha");
        initialPassword = getIntent().getStringExtra("pswd");
        socialId = getIntent().getStringExtra("socialId");

        // Type 0 already has its data in the extras. Other types fetch a profile and stay in the
        // loading state until UserInfoCallback calls showContent.
        if(userType == 0)
            return;
        
        showLoadingState();
        AppServices.getInstance().getShareManager().showUserProfile(userInfoCallback, this, userType, socialId);
    }
    
    @Override
    public void onBackPressed() {
        // A new dialog is built on each back press and stored in confirmDialog so the negative
        // button can dismiss it; the positive button goes to RegisterClickListener.
        dialogBuilder.setTitleRes(R.string.hint);
        dialogBuilder.setMessageRes(R.string.hint_give_up);
        dialogBuilder.setNegativeButtonRes(R.string.negative, new UserInfoDismissListener(this));
        dialogBuilder.setPositiveButtonRes(R.string.positive, new RegisterClickListener(this));
        confirmDialog = dialogBuilder.create();
        confirmDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击头像，调整手机相册或相机
            case R.id.setinfo_camera:
                CommonUtils.hideKeyboard(this);
                imagePicker.showSelectDialog();
                break;
            //完成并登录
            case R.id.tv_titlebar_right:
            case R.id.next_btn:
                // The nickname is trimmed, so "  abc " is sent as "abc" and an all-space entry is
                // rejected.
                String nickName = nickNameInput.getText().toString().trim();
                if(TextUtils.isEmpty(nickName)) {
                    CommonUtils.showToast(activity, R.string.hint_nick);
                    return;
                }
                
                String password = passwordInput.getText().toString().trim();
                // A social user may leave the password empty; for example, type 2 sends "" with
                // the last argument of registerLogin true.
                if(userType == 0&& TextUtils.isEmpty(password)) {//注册用户需要输入密码
                    CommonUtils.showToast(activity, R.string.hint_password);
                    return;
                }
                // The profile icon can leave avatarUrl null, so it is sent as an empty string
                // instead.
                if(avatarUrl == null)
                    avatarUrl = "";

                showLoadingState();
                // The last argument is true for any non-zero type. phoneNumber and captchaCode are
                // null when the form was opened through AccountLoginCallback.
                userService.registerLogin(this, new LoginResultCallback(this), phoneNumber, nickName, avatarUrl, captchaCode, password, userType != 0);
                break;
            case R.id.header_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to imagePicker, whatever its request code.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Any string argument may be null. AccountLoginCallback passes null phone, code and password
     * with a social type and id, while CaptchaEventHandler passes phone and captcha with no
     * socialId.
     */
    public static void startUserInfo(Activity context, String phone, String code, String password, int type, String socialId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("captcha", code);
        intent.putExtra("pswd", password);
        intent.putExtra("type", type);
        intent.putExtra("socialId", socialId);
        context.startActivity(intent);
        ActivityTransition.applyTransition(context, ActivityTransition.TransitionType.PUSH_LEFT);
    }
}
