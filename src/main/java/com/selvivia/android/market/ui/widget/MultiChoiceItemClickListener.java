/*
 * Item click handler for the multi-choice list. The ListView toggles a row before this runs. This
 * handler then copies the row's new checked state into the Builder's checkedItems and passes the
 * position and state to the Builder's multi-choice listener, together with the dialog.
 */
package com.selvivia.android.market.ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final InquiryDialog.Builder builder;
	private final InquiryDialog dialog;
	private final ListView listView;

	MultiChoiceItemClickListener(InquiryDialog.Builder builder, ListView listView, InquiryDialog dialog) {
		this.builder = builder;
		this.listView = listView;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (builder.checkedItems != null) {
			// This writes into the caller's array, so position must be within its length.
			builder.checkedItems[position] = listView.isItemChecked(position);
		}
		if (builder.multiChoiceListener != null) {
			builder.multiChoiceListener.onClick(this.dialog, position, listView.isItemChecked(position));
		}
	}
}
