/*
 * Lists sale products for one category, one page at a time. PagedApiTask calls runPageInBackground
 * with each offset and count, and that forwards them with the categoryId fixed at construction.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.ProductListWrapper;

/**
 * Paged task over one category. It calls getSaleProductList, not getProductListByTag, with the offset
 * and count that PagedApiTask supplies on each call.
 */
class ProductListByCategoryTask extends PagedApiTask<ProductListWrapper> {

    final MarketRequestManager dispatcher;

    private final int categoryId;

    ProductListByCategoryTask(MarketRequestManager dispatcher, Activity activity, Callback callback, int categoryId) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.categoryId = categoryId;
    }

    @Override
    public ProductListWrapper runPageInBackground(int offset, int count) {
        return fetchProductListByCategory(offset, count);
    }

    public ProductListWrapper fetchProductListByCategory(int offset, int count) {
        DataQuery dataSource = dispatcher.dataSource;
        // The category id fills the first int argument of getSaleProductList. ProductListRangeTask
        // puts its activity id in that same position.
        return dataSource.getSaleProductList(categoryId, offset, count);
    }

}
