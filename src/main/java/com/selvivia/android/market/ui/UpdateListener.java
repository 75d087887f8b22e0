/*
 * Receives Umeng's update result and passes the download path and update log to
 * UpdateChecker.showUpdateDialog.
 */
package com.selvivia.android.market.ui;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener {

    final UpdateChecker updateChecker;
    UpdateListener(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        // Only a status of 0 with a non-null response leads to the dialog; any other status is
        // ignored.
        if (status == 0 && response != null) {
            updateChecker.showUpdateDialog(response.path, response.updateLog);
        }
    }
}
