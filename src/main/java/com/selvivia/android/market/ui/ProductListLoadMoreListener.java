/*
 * Asks the product list activity for the next page when the last row becomes visible.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

class ProductListLoadMoreListener implements
PullToRefreshBase.OnLastItemVisibleListener {

    final MineCommunityFreshProductListActivity activity;

    ProductListLoadMoreListener(final MineCommunityFreshProductListActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadMoreProducts();
    }
}
