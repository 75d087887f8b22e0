package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductListWrapper;

/**
 * Paged task over one category. It calls getProductList, not getProductListPage, with the offset
 * and count that PagedApiTask supplies on each call.
 */
class ProductListByCategoryTask extends PagedApiTask<ProductListWrapper, String> {

    final MarketRequestManager dispatcher;

    private final int categoryId;

    ProductListByCategoryTask(MarketRequestManager dispatcher, Activity activity, Callback callback, int categoryId) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.categoryId = categoryId;
    }

    @Override
    public ProductListWrapper doInBackground(int offset, int count) {
        return fetchProductListByCategory(offset, count);
    }

    public ProductListWrapper fetchProductListByCategory(int offset, int count) {
        DataSource dataSource = dispatcher.dataSource;
        return dataSource.getProductList(categoryId, offset, count);
    }

}
