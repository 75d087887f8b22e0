package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.ProductListWrapper;

/**
 * Paged task: offset and count come from PagedApiTask on each call and are not stored. Only the
 * category id is fixed, and it goes to getProductListByTag.
 */
class ProductListPageTask extends PagedApiTask<ProductListWrapper> {

    final MarketRequestManager dispatcher;

    private final int categoryId;

    ProductListPageTask(MarketRequestManager dispatcher, Activity activity, Callback callback, int categoryId) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.categoryId = categoryId;
    }

    @Override
    public ProductListWrapper runPageInBackground(int offset, int count) {
        return fetchProductListPage(offset, count);
    }

    public ProductListWrapper fetchProductListPage(int offset, int count) {
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.getProductListByTag(categoryId, offset, count);
    }

}
