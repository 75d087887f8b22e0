/*
 * Clears the app cache when the user confirms the settings dialog, then closes the dialog and
 * shows a toast.
 */
package com.selvivia.android.market.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.selvivia.android.market.util.CacheManager;
import com.selvivia.android.market.util.CommonUtils;

/**
 * Confirm clear cache.
 */
class CacheClearConfirmListener implements DialogInterface.OnClickListener
{
    final SettingActivity activity;

    CacheClearConfirmListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        // The cache is cleared before the dialog closes, so the toast appears only if the clear
        // returns without throwing.
        CacheManager.getInstance(activity.activity).clear();
        dialog.dismiss();
        CommonUtils.showToast((Context) activity.activity, "清理完成");
    }
}
