package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductListWrapper;

/**
 * Paged task: offset and count come from PagedApiTask on each call and are not stored. Only the
 * category id is fixed, and it goes to getProductListPage.
 */
class ProductListPageTask extends PagedApiTask<ProductListWrapper, String> {

    final MarketRequestManager dispatcher;

    private final int categoryId;

    ProductListPageTask(MarketRequestManager dispatcher, Activity activity, Callback callback, int categoryId) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.categoryId = categoryId;
    }

    @Override
    public ProductListWrapper doInBackground(int offset, int count) {
        return fetchProductListPage(offset, count);
    }

    public ProductListWrapper fetchProductListPage(int offset, int count) {
        DataSource dataSource = dispatcher.dataSource;
        return dataSource.getProductListPage(categoryId, offset, count);
    }

}
