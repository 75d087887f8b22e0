/*
 * Click handler for the positive button. It copies the edit box text into the dialog's message, so
 * the positive listener can read it through getMessage, then calls that listener with
 * BUTTON_POSITIVE.
 */
package com.selvivia.android.market.ui.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final InquiryDialog.Builder builder;
	private final InquiryDialog dialog;

	PositiveClickListener(InquiryDialog.Builder builder, InquiryDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The copy happens even when the edit box is hidden.
		dialog.setMessage(builder.editText.getText().toString());
		builder.positiveListener.onClick(
				this.dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
