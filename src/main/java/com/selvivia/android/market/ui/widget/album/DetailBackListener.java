package com.selvivia.android.market.ui.widget.album;

import android.view.View;

class DetailBackListener implements View.OnClickListener {
    final AlbumImageDetailActivity.ImagePagerAdapter parent;

    DetailBackListener(AlbumImageDetailActivity.ImagePagerAdapter this_) {
        parent = this_;
    }

    @Override
    public void onClick(View v) {
        // Despite the class name, a click only toggles the bars and never leaves the activity.
        parent.activity.toggleBars();
    }
}
