/*
 * Forwards clicks on an image-detail page to toggleBars on the AlbumImageDetailActivity, which it
 * reaches through the ImagePagerAdapter it is given.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;

class DetailBarsToggleListener implements View.OnClickListener {
    final AlbumImageDetailActivity.ImagePagerAdapter parent;

    DetailBarsToggleListener(AlbumImageDetailActivity.ImagePagerAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // A click only toggles the bars and never leaves the activity.
        parent.activity.toggleBars();
    }
}
