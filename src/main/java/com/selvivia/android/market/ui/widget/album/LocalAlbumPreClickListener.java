/*
 * Each click runs the activity's initData again, whatever view was clicked.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;

class LocalAlbumPreClickListener implements View.OnClickListener {

    final LocalAlbumPreActivity activity;

    LocalAlbumPreClickListener(LocalAlbumPreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initData();
    }

}
