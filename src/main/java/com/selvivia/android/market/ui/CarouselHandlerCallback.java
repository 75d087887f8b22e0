/*
 * Advances the product image carousel when the activity's auto-scroll handler delivers message 0,
 * and posts the next advance while more than one image exists.
 */
package com.selvivia.android.market.ui;

import android.os.Message;

import com.selvivia.android.market.util.MarketUtils;

class CarouselHandlerCallback implements MarketUtils.MessageCallback {
    final MineCommunityFreshDetailActivity activity;

    CarouselHandlerCallback(final MineCommunityFreshDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(final Message msg) {
        switch (msg.what) {
        case 0:
            activity.currentPage++;
            // The counter only grows, and the modulo wraps it onto the pages: with 3 images and
            // currentPage 5, it becomes 6 and the pager shows page 0.
            int size = activity.currentPage % activity.productImages.size();
            activity. adPager.setCurrentItem(size);
            if (activity.productImages != null && activity.productImages.size() > 1) {
                activity.autoScrollHandler.sendEmptyMessageDelayed(0, 8000);
            }
            break;
        }
    }
}
