package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class CategoryProductListCallback implements Callback {
	final CategoryProductListActivity activity;

	CategoryProductListCallback(CategoryProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(final Object context, boolean fromCache) {
		handleProductListLoaded((ProductListWrapper) context, fromCache);
	}

	public void handleProductListLoaded(ProductListWrapper context,
			boolean fromCache) {
		this.activity.showContent();
		if ((context == null) || (context.getResponse() == null)) {
			this.activity.showListState(true);
			return;
		}

		// With page size 20, 12 items gives showListState(true) and 20 gives false; a missing
		// response also gives true.
		if (context.getResponse().size() < PagedApiTask.getPageSize())
			this.activity.showListState(true);
		else
			this.activity.showListState(false);

		// A fresh load replaces the list; the append callback adds to it instead.
		this.activity.products.clear();
		this.activity.products.addAll(context.getResponse());
		this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(String errorMessage) {
		this.activity.showContent();
		CommonUtils.showErrorToast(this.activity.activity,
				PriceFormatter.parseErrorMessage(errorMessage));
	}
}
