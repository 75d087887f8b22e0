/*
 * Dialog button listener that first closes the dialog and then forwards the click to an optional
 * view click listener.
 */
package com.selvivia.android.market.util;

import android.content.DialogInterface;
import android.view.View;

/**
 * Simple listener that just dismisses the dialog, then invokes a {@link View.OnClickListener}.
 */
class DismissThenClickListener implements DialogInterface.OnClickListener {

	private final View.OnClickListener listener;

	DismissThenClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		if (listener != null) {
			// Passes null as the view, so the wrapped listener must not depend on its argument.
			listener.onClick(null);
		}
	}
}
