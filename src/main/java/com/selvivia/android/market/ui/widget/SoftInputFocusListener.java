/*
 * Focus handler on the dialog's edit box. On any focus change, gained or lost, it sets the dialog
 * window's soft input mode to always visible.
 */
package com.selvivia.android.market.ui.widget;

import android.view.View;
import android.view.WindowManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {
	final InquiryDialog.Builder builder;
	private final InquiryDialog dialog;

	SoftInputFocusListener(InquiryDialog.Builder builder, InquiryDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onFocusChange(View v,
			boolean hasFocus) {
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
