/*
 * Click handler that dismisses the share popup it was built with, whichever view was clicked.
 */
package com.selvivia.android.market.ui.widget;

import android.view.View;

class CancelPopupClickListener implements View.OnClickListener {
	final SharePopup popup;

	CancelPopupClickListener(SharePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
