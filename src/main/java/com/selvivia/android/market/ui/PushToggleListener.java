/*
 * Applies the settings push toggle. Turning it on shows a toast, switches the toggle image to the
 * open background and resumes JPush. Turning it off shows a toast, switches to the closed
 * background and stops JPush.
 */
package com.selvivia.android.market.ui;

import android.widget.Toast;
import cn.jpush.android.api.JPushInterface;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.widget.ToggleView;

class PushToggleListener implements ToggleView.ToggleListener
{
    final SettingActivity activity;

    PushToggleListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isOn)
    {
        // The branch depends only on isOn as reported by ToggleView; JPush's current state is not
        // checked first.
        if (isOn)
        {
            Toast.makeText(activity, "推送已打开", Toast.LENGTH_SHORT).show();
            activity.toggleView.setSwitchBitmap(R.drawable.switch_button_background_open);
            JPushInterface.resumePush(activity.getApplicationContext());
        }
        else
        {
            Toast.makeText(activity, "推送已关闭", Toast.LENGTH_SHORT).show();
            activity.toggleView.setSwitchBitmap(R.drawable.switch_button_background_close);
            JPushInterface.stopPush(activity.getApplicationContext());
        }
    }
}
