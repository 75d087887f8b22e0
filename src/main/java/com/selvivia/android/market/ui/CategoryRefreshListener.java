package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh callback; each pull reloads through loadCategories.
 */
class CategoryRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final CategoryProductListActivity activity;

	CategoryRefreshListener(CategoryProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		this.activity.loadCategories();
	}
}
