package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * Load-more trigger for the home list; each call asks for the next product page.
 */
class HomeNavRefreshListener implements PullToRefreshBase.OnLoadMoreListener {

    final FragmentNavHome home;

    HomeNavRefreshListener(FragmentNavHome home) {
        this.home = home;
    }

    @Override
    public void onRefresh() {
        home.loadMoreProducts();
    }
}
