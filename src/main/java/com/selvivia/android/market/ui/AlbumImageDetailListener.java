/*
 * Applies the result of the album detail screen to UploadProductImageActivity. Cancel changes
 * nothing, and confirm replaces the image list.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.widget.album.AlbumImageDetailActivity;

import java.util.List;

class AlbumImageDetailListener implements AlbumImageDetailActivity.SelectionListener {
	final UploadProductImageActivity activity;

	AlbumImageDetailListener(UploadProductImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm(List<ImageEntity> images) {
		this.activity.images.clear();
		this.activity.images.addAll(images);
		// The placeholder is appended after the chosen images, because ImageGridItemClickListener
		// treats the last index as the cell that opens the album.
		this.activity.images.add(this.activity.addPlaceholder);
		this.activity.imageAdapter.notifyDataSetChanged();
	}
}
