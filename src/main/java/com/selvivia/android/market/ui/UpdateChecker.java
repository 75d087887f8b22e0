/*
 * Checks for an app update through UmengUpdateAgent as soon as it is constructed, and shows its
 * own confirmation dialog when UpdateListener reports an update. The Umeng automatic popup is
 * turned off, so this dialog is the only prompt.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;

import com.umeng.update.UmengUpdateAgent;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.widget.InquiryDialog;

public class UpdateChecker {

    Activity     activity;

    InquiryDialog dialog;
    
    public UpdateChecker(Activity activity) {
        this.activity = activity;
        checkUpdate();
    }

    /**
     * The check runs only on Wi-Fi. Because the listener is replaced on each call, the last
     * UpdateChecker created receives the result.
     */
    private void checkUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
        UmengUpdateAgent.update(activity);
    }

    /**
     * The dialog cannot be dismissed by touching outside it. The message is update_hint filled
     * with the update log. Both buttons get listeners bound to this checker, and the positive one
     * also gets the download path.
     */
    final void showUpdateDialog(final String path, final String updateLog) {
        InquiryDialog.Builder builder = new InquiryDialog.Builder(activity);
        builder.setTitleRes(R.string.app_name);
        builder.setCancelableOnTouchOutside(false);
        builder.setMessage(activity.getString(R.string.update_hint, updateLog));
        builder.setNegativeButtonRes(R.string.negative, new DialogDismissListener(this)).setPositiveButtonRes(R.string.positive, new OpenUrlClickListener(this, path));
        
        // No dialog is shown over an activity that is already finishing.
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }
}
