package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * Load-more callback; reaching the last item appends the next page through loadMoreProducts.
 */
class CategoryRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final CategoryProductListActivity activity;

	CategoryRefreshListener(CategoryProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		this.activity.loadMoreProducts();
	}
}
