package com.selvivia.android.market.ui;

import android.widget.GridView;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * 个人定制刷新事件实现.
 */
class PrivateCustomRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView>
{
    final PrivateCustomActivity activity;

    PrivateCustomRefreshListener(PrivateCustomActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Pulling the grid down delegates to loadProducts; nothing else is done here.
     */
    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView)
    {
        activity.loadProducts();
    }
}
