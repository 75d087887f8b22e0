package com.selvivia.android.market.ui.widget.album;

import android.view.View;

class DetailBackListener implements View.OnClickListener {
    final AlbumImageDetailActivity.DetailPagerAdapter parent;

    DetailBackListener(AlbumImageDetailActivity.DetailPagerAdapter this_) {
        parent = this_;
    }

    @Override
    public void onClick(View v) {
        // Despite the class name, a click only toggles the bars and never leaves the activity.
        parent.activity.toggleBars();
    }
}
