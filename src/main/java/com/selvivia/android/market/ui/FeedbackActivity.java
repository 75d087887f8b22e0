/*
 * Collects feedback text and a contact string, then sends both through the commerce service. The
 * title bar's submit text calls submitFeedback through FeedbackSubmitClickListener, and the
 * service reports back to FeedbackResultCallback.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;

public class FeedbackActivity extends BaseLoadingActivity
{
	EditText contentEdit;
	EditText contactEdit;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_feedback;
	}
	
	private void initViews()
	{
		helper.setTitle(R.string.feedback);
		helper.setRightTextRes(R.string.submit);
		helper.setRightTextClickListener(new FeedbackSubmitClickListener(this));
		contentEdit = (EditText)findViewById(R.id.feedback_content);
		contactEdit = (EditText)findViewById(R.id.feedback_contact);
	}

	protected void submitFeedback()
	{
		String content = contentEdit.getText().toString();
		String contact = contactEdit.getText().toString();
		// Only empty content is rejected here; the contact text is sent as it is, even when it is
		// empty.
		if(TextUtils.isEmpty(content))
		{
			CommonUtils.showErrorToast(activity, "请至少吐槽十个字");
			return;
		}
		AppServices.getInstance().getCommerceService().sendFeedback(activity, new FeedbackResultCallback(this), content, contact);
	}

	@Override
	public void onReload()
	{
		
	}

	@Override
	public void onClick(View v)
	{
		
	}
	
	public static void start(Activity activity)
	{
		// Starts the screen with startActivity, so it is not started for a result, then applies a
		// push-left transition on the calling activity.
		activity.startActivity(new Intent(activity, FeedbackActivity.class));
		ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
	}
}
