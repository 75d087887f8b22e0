/*
 * Shows the screen titled "拍摄案例" from its own layout; it handles no clicks and has nothing to
 * reload.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.util.ActivityTransition;

/**
 * 拍摄案例界面
 */
public class UploadSampleActivity extends BaseLoadingActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		helper.setTitle("拍摄案例");
	
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_upload_sample;
	}

	@Override
	public void reloadContent() {
	}

	/**
	 * The upload screen's example link opens this screen, using the shared push-left transition.
	 */
	public static void launch(Activity context) {
		Intent intent = new Intent(context, UploadSampleActivity.class);
		context.startActivity(intent);
		ActivityTransition.applyTransition(context, ActivityTransition.TransitionType.PUSH_LEFT);
	}
}
