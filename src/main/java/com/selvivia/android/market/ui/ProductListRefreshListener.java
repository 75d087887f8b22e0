/*
 * Reloads the product list from the start when the user pulls to refresh. It does this through the
 * activity's loadProductList.
 */
package com.selvivia.android.market.ui;

import android.widget.ListView;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

class ProductListRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    final MineCommunityFreshProductListActivity activity;

    ProductListRefreshListener(final MineCommunityFreshProductListActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.  loadProductList();
    }
}
