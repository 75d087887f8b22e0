/*
 * Runs the settings screen. The clear-cache, check-update and welcome-page buttons go to onClick,
 * and a push-notification toggle takes its starting state from JPush. Clearing the cache first
 * asks for confirmation in an InquiryDialog, update checks go to Umeng, and the welcome-page
 * button reopens IntroduceActivity.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;

import com.umeng.update.UmengUpdateAgent;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.launch.IntroduceActivity;
import com.selvivia.android.market.ui.widget.InquiryDialog;
import com.selvivia.android.market.ui.widget.ToggleView;
import com.selvivia.android.market.util.ActivityTransition;

public class SettingActivity extends BaseLoadingActivity {

	private TextView clearCacheButton;
	private TextView checkUpdateButton;
	private TextView welcomePageButton;
	private RelativeLayout relaLayout;
	ToggleView toggleView;
	
	private Intent intent;
	
	private LinearLayout contentLayout;
	
	private SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences=getSharedPreferences("contact", MODE_PRIVATE);
		initViews();
	}

	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.content);
		clearCacheButton = (TextView) findViewById(R.id.btn_setting_clear);
		clearCacheButton.setOnClickListener(this);
		checkUpdateButton = (TextView) findViewById(R.id.btn_setting_checkupdate);
		checkUpdateButton.setOnClickListener(this);
		welcomePageButton = (TextView) findViewById(R.id.btn_setting_welcomePage);
		welcomePageButton.setOnClickListener(this);
		relaLayout = (RelativeLayout) findViewById(R.id.btn_rela);
		//绑定开关
		toggleView = (ToggleView) findViewById(R.id.toggleview);
		//初始化开关状态
		boolean isToggleChecked = (!JPushInterface.isPushStopped(activity));
		if (isToggleChecked) {
			toggleView.setSwitchBitmap(R.drawable.switch_button_background_open);
		}else{
			toggleView.setSwitchBitmap(R.drawable.switch_button_background_close);
		}
		toggleView.setChecked(isToggleChecked);
		// The listener is attached only after the initial state is applied, so the setChecked call
		// above cannot reach PushToggleListener.
		toggleView.setToggleListener(new PushToggleListener(this));
		//标题
		helper.setTitle(R.string.setting);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public void reloadContent() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setting_clear:
			// The buttons are swapped: the positive slot reads "取消" and the negative slot "确定", so
			// CacheClearConfirmListener hangs on the negative button.
			new InquiryDialog.Builder(this).setTitle("您确定清除缓存记录嘛？")
					.setMessage("缓存文件可以用来帮您节省流量，但较多时会占用较多磁盘空间。")
					.setPositiveButton("取消", new CacheClearCancelListener(this))
					.setNegativeButton("确定", new CacheClearConfirmListener(this))
					.create().show();
			break;
		case R.id.btn_setting_checkupdate:
			// Starts a forced check through Umeng, then registers UpdateResponseListener to handle
			// the reply.
			UmengUpdateAgent.forceUpdate(context);
			UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
			break;
		case R.id.btn_setting_welcomePage:
			// The true flag is passed to IntroduceActivity.start unchanged.
			IntroduceActivity.start(this, true);
			break;

		default:
			break;
		}
	}

	/**
	 * The push-left transition is applied right after startActivity so it animates this launch.
	 */
	public static void launch(Activity context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
		ActivityTransition.applyTransition(context, ActivityTransition.TransitionType.PUSH_LEFT);
	}
}
