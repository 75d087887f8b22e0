package com.selvivia.android.market.ui.widget;

import android.app.Dialog;
import android.view.View;

/**
 * The Class DismissClickListener.
 */
class DismissClickListener implements View.OnClickListener {

    /** The dialog. */
    private final Dialog dialog;

    /**
     * Instantiates a new dismiss click listener.
     *
     * @param dialog the dialog
     */
    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Closes the dialog given at construction; BottomSelectDialog wires this to its cancel
        // button.
        dialog.dismiss();
    }

}
