/*
 * Keeps the title showing the current page as a one-based counter over all paths, so page 0 of 5
 * reads "1/5".
 */
package com.selvivia.android.market.ui.widget.album;

import com.selvivia.android.market.ui.widget.circlepageindicator.CirclePageIndicator;

class AlbumPageChangeListener implements CirclePageIndicator.OnPageSelectedListener {

    final AlbumCircleActivity activity;

    AlbumPageChangeListener(AlbumCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.getHelper().setTitle((position + 1) + "/" + activity.paths.size());
    }

}
