/*
 * Dialog button handler that dismisses the activity's confirmDialog field rather than the dialog
 * passed to onClick.
 */
package com.selvivia.android.market.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final UserInfoModifyActivity activity;

	DismissDialogListener(UserInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.confirmDialog.dismiss();
	}
}
