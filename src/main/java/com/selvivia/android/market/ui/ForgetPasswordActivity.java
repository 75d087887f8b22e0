/*
 * Handles the last step of a password reset by phone. It reads the phone number and captcha from
 * the launching intent and asks for the new password twice. After local checks it sends all three
 * to UserService.resetPassword, showing the loading state while the request runs. Both the title
 * bar's right text and the next button submit. The back key and the header's left button open a
 * confirmation dialog rather than leaving straight away.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.UserService;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.InquiryDialog;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;

public class ForgetPasswordActivity extends BaseLoadingActivity implements View.OnClickListener
{

	private EditText				passwordEdit;
	private EditText				rePasswordEdit;
	private String					phone;
	private String					captcha;

	/**
	 * Assigned in initViews; onClick relies on that having run before any submit.
	 */
	private UserService	resetModel		= null;
	private InquiryDialog.Builder	dialogBuilder	= null;
	Dialog	exitDialog	= null;

	@Override
	public void onCreate(final Bundle icicle)
	{
		super.onCreate(icicle);
		initViews();
	}

	void initViews()
	{
		// Must run before any submit, because phone and captcha come only from these extras and
		// are null when the intent lacks them.
		readIntentExtras();
		helper.setRightText("完成");
		helper.setRightTextClickListener(this);
		helper.setTitle("通过手机找回密码");
		passwordEdit = (EditText) findViewById(R.id.forget_password);
		// The two edit fields also report clicks to onClick, but the switch has no case for their
		// ids, so their taps do nothing there.
		passwordEdit.setOnClickListener(this);
		rePasswordEdit = (EditText) findViewById(R.id.forget_repassword);
		rePasswordEdit.setOnClickListener(this);
		findViewById(R.id.forget_next_btn).setOnClickListener(this);
		
		dialogBuilder = new InquiryDialog.Builder(this);
		resetModel = AppServices.getInstance().getUserService();
	}
	
	private void readIntentExtras()
	{
		phone = getIntent().getStringExtra("phone");
		captcha = getIntent().getStringExtra("captcha");
	}

	@Override
	public void onReload()
	{

	}
	/**
	 * Does not call super. Leaving the screen depends on the two dialog listeners, each built with
	 * this activity.
	 */
	@Override
	public void onBackPressed()
	{
		dialogBuilder.setTitleRes(R.string.hint);
		dialogBuilder.setMessageRes(R.string.hint_give_up);
		dialogBuilder.setPositiveButtonRes(R.string.negative, new ForgetPasswordDismissListener(this));
		dialogBuilder.setNegativeButtonRes(R.string.positive, new ForgetPasswordRegisterListener(this));
		// Each back press builds and shows a new dialog from the same builder.
		exitDialog = dialogBuilder.create();
		exitDialog.show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.forget_next_btn:
		case R.id.tv_titlebar_right:
			// Trimming makes a whitespace-only entry count as empty. The checks run in order:
			// empty password, empty repeat, then mismatch. Each shows its own toast and stops. For
			// example, "abc " and "abc" match once trimmed.
			String password = passwordEdit.getText().toString().trim();
			if(TextUtils.isEmpty(password))
			{
				CommonUtils.showErrorToast(activity, R.string.hint_password);
				return;
			}
			String rePassword = rePasswordEdit.getText().toString().trim();
			if(TextUtils.isEmpty(rePassword))
			{
				CommonUtils.showErrorToast(activity, R.string.hint_repassword);
				return;
			}
			if(!password.equals(rePassword))
			{
				CommonUtils.showErrorToast(activity, R.string.hint_password_no_match);
				return;
			}
			// The loading state is shown before the request, and the callback is built with this
			// activity.
			showLoadingState();
			resetModel.resetPassword(activity,
					new ForgetPasswordLoginCallback(this), phone, captcha, password);
			break;
		// Routes the header's left button through the same confirmation as the back key.
		case R.id.header_left:
			onBackPressed();
			break;
		}
		
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_forget_password;
	}
	
	public static void start(Activity activity, String phone, String captcha){
		Intent intent = new Intent(activity, ForgetPasswordActivity.class);
		// These keys must match the ones readIntentExtras reads.
		intent.putExtra("phone", phone);
		intent.putExtra("captcha", captcha);
		activity.startActivity(intent);
		ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
	}

}
