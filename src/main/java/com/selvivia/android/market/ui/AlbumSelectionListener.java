/*
 * Passes images picked in the local album back to UploadProductImageActivity and refreshes its
 * grid adapter.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.widget.album.LocalAlbumPreActivity;

import java.util.List;

class AlbumSelectionListener implements LocalAlbumPreActivity.OnImagesSelectedListener {
	final UploadProductImageActivity activity;

	AlbumSelectionListener(UploadProductImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImagesSelected(List<ImageEntity> added,
			List<ImageEntity> replaced) {
		// Added images take priority, and replaced is used only when added is null or empty. If
		// both are empty, only the adapter refresh runs.
		if ((added != null) && (added.size() != 0)) {
			this.activity.appendImages(added);
		} else if ((replaced != null) && (replaced.size() != 0)) {
			this.activity.replaceImages(replaced);
		}
		this.activity.imageAdapter.notifyDataSetChanged();
	}
}
