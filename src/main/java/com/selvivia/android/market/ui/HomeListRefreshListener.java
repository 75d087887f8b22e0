/*
 * Runs FragmentNavHome.refreshAll when the home list is pulled to refresh.
 */
package com.selvivia.android.market.ui;

import android.widget.ListView;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

class HomeListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final FragmentNavHome home;

    HomeListRefreshListener(FragmentNavHome home) {
        this.home = home;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        home.refreshAll();
    }
}
