package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

class MineOrderLoadMoreListener implements
PullToRefreshBase.OnLastItemVisibleListener {

    final MineOrderActivity activity;

    MineOrderLoadMoreListener(final MineOrderActivity activity)  {
        this.activity = activity;
    }

    /**
     * Reaching the last visible order calls loadMoreOrders on the activity.
     */
    @Override
    public void onLastItemVisible() {
        activity.loadMoreOrders();
    }
}
