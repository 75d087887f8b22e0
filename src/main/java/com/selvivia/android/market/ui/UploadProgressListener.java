/*
 * Progress tracker for uploads in UploadProductImageActivity; onProgress receives progress and
 * total but leaves the activity unchanged.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.ProgressTracker;

class UploadProgressListener extends ProgressTracker {
	final UploadProductImageActivity activity;

	UploadProgressListener(UploadProductImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(final long progress, final long total) {
	}
}
