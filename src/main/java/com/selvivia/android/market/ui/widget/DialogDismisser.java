/*
 * Runnable that dismisses the dialog passed to its constructor; any exception from dismiss is
 * logged under the TipsDialogs class name instead of being thrown.
 */
package com.selvivia.android.market.ui.widget;

import android.app.Dialog;

import com.selvivia.android.market.util.CommonUtils;

class DialogDismisser implements Runnable {
    DialogDismisser(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            CommonUtils.logError(TipsDialogs.class.getName(), e.getMessage());
        }
    }
    private final Dialog dialog;
}
