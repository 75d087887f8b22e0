/*
 * Forwards the grid's last-item-visible event to the activity's loadMoreProducts. This listener
 * adds no guard of its own, so each event calls loadMoreProducts.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * 个人定制加载更多事件.
 */
class PrivateCustomLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final PrivateCustomActivity activity;

    PrivateCustomLoadMoreListener(PrivateCustomActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The load-more event delegates to loadMoreProducts on the activity.
     */
    @Override
    public void onLastItemVisible()
    {
        activity.loadMoreProducts();
    }

}
