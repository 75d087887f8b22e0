/*
 * Click handler that SharePopup sets on its whole content view, so a tap there dismisses the
 * popup.
 */
package com.selvivia.android.market.ui.widget;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
	final SharePopup popup;

	DismissPopupClickListener(SharePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
