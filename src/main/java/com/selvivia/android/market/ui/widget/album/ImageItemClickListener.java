/*
 * Opens the detail screen in select mode at the tapped cell. It passes the grid's list, selection
 * and limit, with ImageDetailCallback to apply the result.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener {

    private final int position;
    final ImageGridAdapter adapter;

    ImageItemClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }

    @Override
    public void onClick(View view) {

        AlbumImageDetailActivity.start(adapter.activity, AlbumImageDetailActivity.TYPE_SELECT,
                position, adapter.maxCount, adapter.images, adapter.selectedImages, new ImageDetailCallback(this));
    }
}
