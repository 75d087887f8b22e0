/*
 * Dialog button handler that just closes the dialog it belongs to; FileMenuListener uses it as the
 * cancel button of the rename prompt.
 */
package com.selvivia.android.market.file;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final FileMenuListener parent;

    CancelListener(FileMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
