/*
 * Collects a nickname, an optional password and an avatar to finish registration, then calls
 * registerLogin on the user service. Extras from launch set the mode. Type 0 needs a password. Any
 * other type hides the password field and first loads the social profile through the share manager
 * into userCallback. Avatar choices go through avatarPicker, which also receives onActivityResult,
 * and the back key asks for confirmation instead of leaving.
 */
package com.selvivia.android.market.ui;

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
 * 注册页面
 */
public class UserInfoModifyActivity extends BaseLoadingActivity implements View.OnClickListener {
	EditText userNameEdit = null;
	private EditText passwordEdit = null;
	ImageView avatarView = null;
	private UserService userService = null;
	private InquiryDialog.Builder dialogBuilder = null;
	Dialog confirmDialog = null;
	private String phone;
	private String captcha;
	private String pswd;
	private int type;
	private String socialId;
	/**
	 * Captured in onCreate, so it refers to the thread that created the activity.
	 */
	private Thread mainThread;
	int retryCount = 0;
	private Callback<User> userCallback = new UserInfoLoadCallback(this);
	/**
	 * Starts empty, and a null value is turned back into "" before registering.
	 */
	String avatarUrl = "";
	ImagePicker avatarPicker = new AvatarPickResultListener(this, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainThread = Thread.currentThread();
		initViews();
	}

	void initViews() {
		// Runs before the views are looked up, so type is already known when the password field's
		// visibility is set below.
		readIntentExtras();
		helper.setTitle("个人中心");
		userNameEdit = (EditText) findViewById(R.id.userinfo_userName);
		userNameEdit.setOnClickListener(this);
		passwordEdit = (EditText) findViewById(R.id.userinfo_password);
		passwordEdit.setOnClickListener(this);
		// 第三方登录（type != 0）时不需要密码
		passwordEdit.setVisibility( type == 0 ? View.VISIBLE : View.GONE );
		avatarView = (ImageView) findViewById(R.id.userinfo_avatar);
		avatarView.setOnClickListener(this);
		
		findViewById(R.id.logout_btn).setOnClickListener(this);
		dialogBuilder = new InquiryDialog.Builder(this);
		userService = AppServices.getInstance().getUserService();
	}

	private void readIntentExtras() {
		
		type = getIntent().getIntExtra("type", 0);
		phone = getIntent().getStringExtra("phone");
		captcha = getIntent().getStringExtra("captcha");
		pswd = getIntent().getStringExtra("pswd");
		socialId = getIntent().getStringExtra("socialId");
		if( type != 0 ){
			// For a social login the profile request goes out right away, behind the loading
			// state.
			showLoadingState();
			AppServices.getInstance().getShareManager()
					.showUserProfile(userCallback, this, type, socialId);
		}
	}

	@Override
	public void onBackPressed() {
		// The back key never leaves directly. RegisterDialogClickListener goes on the negative
		// slot labelled R.string.positive, and DismissDialogListener goes on the positive slot
		// labelled R.string.negative.
		dialogBuilder.setTitleRes(R.string.hint);
		dialogBuilder.setMessageRes(R.string.hint_give_up);
		dialogBuilder.setPositiveButtonRes(R.string.negative,
				new DismissDialogListener(this));
		dialogBuilder.setNegativeButtonRes(R.string.positive,
				new RegisterDialogClickListener(this));
		confirmDialog = dialogBuilder.create();
		confirmDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			onBackPressed();
			break;
		case R.id.userinfo_avatar:
			CommonUtils.hideKeyboard(this);
			avatarPicker.showSelectDialog();
			break;
		case R.id.next_btn:
		case R.id.tv_titlebar_right: {
			// The nickname is trimmed, so an empty or all-space name shows R.string.hint_nick and
			// stops.
			String val = userNameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(val)) {
				CommonUtils.showErrorToast(activity, R.string.hint_nick);
				break;
			}
			String password = passwordEdit.getText().toString().trim();
			// Only type 0 needs a password, which matches the field being hidden for other types.
			if (type == 0 && TextUtils.isEmpty(password)) {
				CommonUtils.showErrorToast(activity, R.string.hint_password);
				break;
			}
			if (avatarUrl == null)
				avatarUrl = "";
			showLoadingState();
			// The last argument is true for any social type, and in that case the password may be
			// empty.
			userService.registerLogin(UserInfoModifyActivity.this, new UserLoginCallback(this), phone, val, avatarUrl, captcha, password, type != 0);

			break;
		}
		case R.id.logout_btn:
			// Logs out through the user service and closes the screen without the confirm dialog.
			userService.logout();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to avatarPicker without filtering by request code.
		avatarPicker.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_userinfo_modify;
	}

	@Override
	public void reloadContent() {
	}

	/**
	 * readIntentExtras reads these extras back under the same keys; type defaults to 0.
	 */
	public static void launch(Activity context, String phone, String captcha,
			String pswd, int type,
			String socialId) {
		Intent intent = new Intent(context, UserInfoModifyActivity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("captcha", captcha);
		intent.putExtra("pswd", pswd);
		intent.putExtra("type", type);
		intent.putExtra("socialId", socialId);

		context.startActivity(intent);
		ActivityTransition.applyTransition(context, ActivityTransition.TransitionType.PUSH_LEFT);
	}
}
