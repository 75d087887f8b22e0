package com.selvivia.android.market.ui.widget;

import android.app.Dialog;

import com.selvivia.android.market.util.CommonUtils;

/**
 * The Class DelayedDismissRunnable.
 */
class DelayedDismissRunnable implements Runnable {

    /** The dialog. */
    private final Dialog dialog;

    /**
     * Instantiates a new delayed dismiss runnable.
     *
     * @param dialog the dialog
     */
    DelayedDismissRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Same as DismissRunnable: an exception from dismiss is logged under TipsDialogs' name, so
        // a late dismiss does not crash.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            CommonUtils.logError(TipsDialogs.class.getName(), e.getMessage());
        }
    }

}
