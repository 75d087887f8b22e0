/*
 * Tap handler for the network error layout that opens the system settings screen
 * (Settings.ACTION_SETTINGS) through the owning BaseActivity.
 */
package com.selvivia.android.market.ui.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 网络异常后，显示的跳转到网络设置界面的点击监听
 */
class SettingsClickListener implements View.OnClickListener {
    final BaseActivity activity;

    SettingsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
