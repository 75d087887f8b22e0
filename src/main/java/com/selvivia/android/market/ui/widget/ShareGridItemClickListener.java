/*
 * Grid item handler for the share popup. It dismisses the popup first, then passes the tap
 * unchanged to the popup's item listener, if one was given.
 */
package com.selvivia.android.market.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class ShareGridItemClickListener implements AdapterView.OnItemClickListener {
	final SharePopup popup;

	ShareGridItemClickListener(SharePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parentView,
			View view,
			int position,
			long id) {
		popup.dismiss();

		if (popup.itemClickListener != null) {
			popup.itemClickListener.onItemClick(parentView, view, position, id);
		}
	}
}
