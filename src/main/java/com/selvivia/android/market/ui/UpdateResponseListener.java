/*
 * Acts on the result of a Umeng update check started from SettingActivity. Status 0 shows Umeng's
 * update dialog with the response, statuses 1 and 3 show tips, and any other status does nothing.
 */
package com.selvivia.android.market.ui;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.selvivia.android.market.ui.widget.TipsDialogs;

class UpdateResponseListener implements UmengUpdateListener
{
    final SettingActivity activity;

    UpdateResponseListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
    {
        switch (updateStatus)
        {
            case 0:
                // Only this branch uses updateInfo; the tip branches show fixed text.
                UmengUpdateAgent.showUpdateDialog(activity.context, updateInfo);
                break;
            case 1:
                TipsDialogs.showTips(activity.activity, "当前已是最新版.");
                break;
            case 3:
                TipsDialogs.showTips(activity.activity, "连接超时，请稍候重试");
                break;
        }
    }
}
