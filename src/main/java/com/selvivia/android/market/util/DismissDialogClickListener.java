/*
 * Public dialog button listener that closes the dialog on any button press and does nothing else.
 */
package com.selvivia.android.market.util;

import android.content.DialogInterface;

/**
 * Simple listener that just dismisses the dialog.
 */
public class DismissDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}

}
