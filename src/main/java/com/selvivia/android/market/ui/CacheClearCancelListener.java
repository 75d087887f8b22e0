/*
 * Dialog button handler created with a SettingActivity; pressing the button closes the dialog,
 * whatever the button index, and leaves the activity's state as it was.
 */
package com.selvivia.android.market.ui;

import android.content.DialogInterface;

/**
 * Dismiss the dialog
 */
class CacheClearCancelListener implements DialogInterface.OnClickListener
{
    final SettingActivity activity;

    CacheClearCancelListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Button handler that only closes the dialog; no setting is changed.
     */
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        dialog.dismiss();
    }
}
