/*
 * Click handler that create() puts on the negative button. It calls the Builder's negative
 * listener with the dialog and BUTTON_NEGATIVE; dismissing is left to that listener.
 */
package com.selvivia.android.market.ui.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final InquiryDialog.Builder builder;
	private final InquiryDialog dialog;

	NegativeClickListener(InquiryDialog.Builder builder, InquiryDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
