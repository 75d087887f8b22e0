/*
 * Adapts the widget's load-more callback, which arrives as onRefresh, to
 * FragmentNavHome.loadMoreProducts; it holds no state and does not guard against repeated calls.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * Load-more trigger for the home list; each call asks for the next product page.
 */
class HomeLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {

    final FragmentNavHome home;

    HomeLoadMoreListener(FragmentNavHome home) {
        this.home = home;
    }

    @Override
    public void onRefresh() {
        home.loadMoreProducts();
    }
}
