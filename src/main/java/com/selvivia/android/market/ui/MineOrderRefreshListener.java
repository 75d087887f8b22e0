/*
 * Sends the order list's pull-to-refresh gesture to MineOrderActivity. The listener holds only
 * that activity.
 */
package com.selvivia.android.market.ui;

import android.widget.ListView;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

class MineOrderRefreshListener implements
PullToRefreshBase.OnRefreshListener<ListView> {

    final MineOrderActivity activity;

    MineOrderRefreshListener(final MineOrderActivity activity)  {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh on the order list calls refreshOrders on the activity.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshOrders();
    }
}
