package com.selvivia.android.market.ui.widget;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The button index is ignored.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {

	DismissClickListener2() {
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
