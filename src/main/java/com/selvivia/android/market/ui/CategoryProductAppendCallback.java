/*
 * Handles a later page of category products. It appends that page to the activity's product list
 * and refreshes the adapter, whereas CategoryProductListCallback replaces the list.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class CategoryProductAppendCallback implements Callback {
	final CategoryProductListActivity activity;

	CategoryProductAppendCallback(CategoryProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(final Object result, boolean fromCache) {
		handleProductListAppended((ProductListWrapper) result, fromCache);
	}

	public void handleProductListAppended(ProductListWrapper wrapper,
			boolean fromCache) {
		this.activity.showContent();
		if ((wrapper == null) || (wrapper.getResponse() == null)) {
			this.activity.showListState(true);
			return;
		}
		// A page with fewer items than getPageSize passes true to showListState, the same flag
		// used for an empty response. For example, with a page size of 10, a page of 7 items
		// passes true and a page of 10 items passes false.
		if (wrapper.getResponse().size() < PagedApiTask.getPageSize())
			this.activity.showListState(true);
		else
			this.activity.showListState(false);

		this.activity.products.addAll(wrapper.getResponse());
		this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(String errorMessage) {
		this.activity.showContent();
		CommonUtils.showErrorToast(this.activity.activity,
				PriceFormatter.parseErrorMessage(errorMessage));
	}
}
