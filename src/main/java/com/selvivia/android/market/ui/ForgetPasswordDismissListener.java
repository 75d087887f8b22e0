/*
 * Dialog button handler that dismisses the exitDialog field of ForgetPasswordActivity rather than
 * the dialog argument it receives.
 */
package com.selvivia.android.market.ui;

import android.content.DialogInterface;

class ForgetPasswordDismissListener implements DialogInterface.OnClickListener {
	final ForgetPasswordActivity activity;

	ForgetPasswordDismissListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.exitDialog.dismiss();
	}
}
