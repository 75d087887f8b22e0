/*
 * Shows an about screen with a title, the app's version name with its first dot-separated segment
 * dropped, and a text link that opens a fixed web address through an ACTION_VIEW intent. start()
 * launches it with a push-left transition, and onBackPressed() finishes it with the mirrored
 * push-right one.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.ActivityTransition.TransitionType;
import com.selvivia.android.market.util.AppVersionUtils;

public class AboutWeActivity extends BaseLoadingActivity implements
		View.OnClickListener {
	private TextView webLinkView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnabled(true);
		initViews();
	}

	private void initViews() {
		helper.setTitle("关于我们");
		this.webLinkView = ((TextView) findViewById(R.id.tv_mweb));
		this.webLinkView.setOnClickListener(this);

		TextView versonCode = (TextView) findViewById(R.id.versonCode);
		// Show the version name without its leading segment
		int pointIndex = AppVersionUtils.getVersionName(this).indexOf('.');
		versonCode.setText("当前版本:  "
				+ AppVersionUtils.getVersionName(this).substring(pointIndex + 1,
						AppVersionUtils.getVersionName(this).length()) + " for Android");
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, AboutWeActivity.class);
		activity.startActivity(intent);
		ActivityTransition.applyTransition(activity,
				TransitionType.PUSH_LEFT);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_about_we;
	}

	@Override
	public void reloadContent() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the link view registers this listener, so this is the single case that does
		// anything.
		case R.id.tv_mweb:
			Uri uri = Uri.parse("http://www.shop.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Finishes first, then applies push-right, the reverse of the push-left used in start().
		finish();
		ActivityTransition.applyTransition(this, ActivityTransition.TransitionType.PUSH_RIGHT);
	}
}
