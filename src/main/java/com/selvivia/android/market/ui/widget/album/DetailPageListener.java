/*
 * Tracks the visible page of AlbumImageDetailActivity's pager. On each page change it stores the
 * index, shows a 1-based title such as 3/10 for position 2 of 10, and updates the checkbox for
 * that image. Scroll callbacks are ignored.
 */
package com.selvivia.android.market.ui.widget.album;

import android.support.v4.view.ViewPager;

class DetailPageListener implements ViewPager.OnPageChangeListener {
    final AlbumImageDetailActivity activity;

    DetailPageListener(AlbumImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        activity.currentIndex = pos;
        activity.titleView.setText("" + (activity.currentIndex + 1) + "/" + activity.totalCount);
        activity.updateCheckState();
    }
}
