/*
 * Closes the stored progress dialog when back is pressed and can also trigger the activity's own
 * back handling, without consuming the key.
 */
package com.selvivia.android.market.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressDismissKeyListener implements DialogInterface.OnKeyListener {

	private final ProgressDialog dialog;
	private final boolean finishOnBack;
	private final Activity activity;

	ProgressDismissKeyListener(ProgressDialog dialog, boolean finishOnBack, Activity activity) {
		this.dialog = dialog;
		this.finishOnBack = finishOnBack;
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Dismisses the dialog stored at construction rather than the callback's argument, and
			// ignores the key-up event so this runs once per press.
			this.dialog.dismiss();
			if (finishOnBack) {
				activity.onBackPressed();
			}
		}
		// Never consume the key event
		return false;
	}

}
