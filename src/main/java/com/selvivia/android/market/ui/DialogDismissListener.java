/*
 * Dismisses the dialog when any of its buttons is pressed, whatever the button.
 */
package com.selvivia.android.market.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final UpdateChecker host;

    DialogDismissListener(final UpdateChecker host) {
        this.host = host;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
    }
}
