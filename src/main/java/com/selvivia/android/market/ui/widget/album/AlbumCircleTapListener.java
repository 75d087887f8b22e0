/*
 * Closes the photo viewer on a single tap anywhere on the photo by passing the tap to the
 * activity's back handling.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class AlbumCircleTapListener implements PhotoViewAttacher.OnViewTapListener {

    final AlbumCircleActivity activity;

    AlbumCircleTapListener(AlbumCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.onBackPressed();
    }
}
