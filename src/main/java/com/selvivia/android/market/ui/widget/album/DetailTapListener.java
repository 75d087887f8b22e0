/*
 * A tap on the photo in AlbumImageDetailActivity calls toggleBars on the activity; the tap
 * coordinates are not used.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class DetailTapListener implements PhotoViewAttacher.OnViewTapListener {
    final AlbumImageDetailActivity activity;

    DetailTapListener(AlbumImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View arg0, float x, float y) {
        activity.toggleBars();
    }
}
