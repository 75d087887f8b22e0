/*
 * Stateless dialog button listener with no fields, so one instance can serve any dialog; a click
 * only closes that dialog.
 */
package com.selvivia.android.market.ui.widget;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. It is the staying button in showExitConfirm, and the index is ignored.
 */
class DismissExitConfirmListener implements DialogInterface.OnClickListener {

	DismissExitConfirmListener() {
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
