/*
 * Handles taps on the upload image grid. The last cell opens the album, and any other cell opens
 * that image's detail view.
 */
package com.selvivia.android.market.ui;

import android.view.View;
import android.widget.AdapterView;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
	final UploadProductImageActivity activity;

	ImageGridItemClickListener(UploadProductImageActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(final AdapterView<?> parent, View view,
			final int postion, long id) {
		// isUploading is set on every tap, before either branch runs.
		this.activity.isUploading = true;
		if (postion == this.activity.images.size() - 1) {
			this.activity.openAlbum();
			this.activity.imageAdapter.notifyDataSetChanged();
		} else
			this.activity.openImageDetail(postion);
	}
}
