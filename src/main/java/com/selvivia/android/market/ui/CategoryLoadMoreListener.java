/*
 * Bridges the widget's last-item-visible event to CategoryProductListActivity. It keeps no paging
 * state, so nothing here stops a call while a load is running or after the last page.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * Load-more callback; reaching the last item appends the next page through loadMoreProducts.
 */
class CategoryLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final CategoryProductListActivity activity;

	CategoryLoadMoreListener(CategoryProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		this.activity.loadMoreProducts();
	}
}
