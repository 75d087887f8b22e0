/*
 * Sends the dialog's album and camera buttons to the picker, dismissing picker.dialog first, so
 * showSelectDialog must have set it; other ids do nothing.
 */
package com.selvivia.android.market.util;

import android.view.View;

import com.selvivia.android.market.R;

class PickerClickListener implements View.OnClickListener {

	final ImagePicker picker;

	PickerClickListener(ImagePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_scan_album:
			picker.dialog.dismiss();
			picker.pickFromAlbum();
			break;
		case R.id.btn_take_photos:
			picker.dialog.dismiss();
			picker.takePhoto();
			break;
		}
	}

}
