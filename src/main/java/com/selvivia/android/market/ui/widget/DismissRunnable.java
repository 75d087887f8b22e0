package com.selvivia.android.market.ui.widget;

import android.app.Dialog;

import com.selvivia.android.market.util.CommonUtils;

/**
 * The Class DismissRunnable.
 */
class DismissRunnable implements Runnable {

    /** The dialog. */
    private final Dialog dialog;

    /**
     * Instantiates a new dismiss runnable.
     *
     * @param dialog the dialog
     */
    DismissRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // dismiss can throw once the dialog's window is gone. The message is logged under
        // TipsDialogs' name instead of propagating.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            CommonUtils.logError(TipsDialogs.class.getName(), e.getMessage());
        }
    }
}
