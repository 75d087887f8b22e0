/*
 * Forwards a tap on any ImagePagerAdapter page to the adapter's OnToggleListener and does nothing
 * when none was given; the tap position is ignored.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PagerTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ImagePagerAdapter adapter;

    PagerTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View arg0, float arg1, float arg2) {
        if (adapter.toggleListener != null) {
            adapter.toggleListener.onToggle();
        }
    }
}
