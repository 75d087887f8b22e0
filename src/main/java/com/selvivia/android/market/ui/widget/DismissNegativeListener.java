/*
 * Dialog button handler that only dismisses the dialog. showConfirm puts it in the positive slot,
 * which carries the R.string.negative label.
 */
package com.selvivia.android.market.ui.widget;

import android.content.DialogInterface;

class DismissNegativeListener implements DialogInterface.OnClickListener {

	DismissNegativeListener() {
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
