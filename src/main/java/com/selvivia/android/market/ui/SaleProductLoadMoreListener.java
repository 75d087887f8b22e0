/*
 * Connects the widget's last-item-visible event to SaleProductListActivity.loadMore; it holds only
 * the activity reference and does not check whether a load is already running.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

class SaleProductLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final SaleProductListActivity activity;

    SaleProductLoadMoreListener(SaleProductListActivity activity) {
        this.activity = activity;
    }

    /**
     * This event calls loadMore and appends the next page.
     */
    @Override
    public void onLastItemVisible() {
        activity.loadMore();
    }

}
