package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.ProductListWrapper;

/**
 * Paged task. The category id and sort order go to getProductListFiltered before the per-call offset and count,
 * and they must keep that order.
 */
class ProductListSortedTask extends PagedApiTask<ProductListWrapper> {

    final MarketRequestManager dispatcher;

    private final int categoryId;

    private final int orderBy;

    ProductListSortedTask(MarketRequestManager dispatcher, Activity activity, Callback callback, int categoryId, int orderBy) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.categoryId = categoryId;
        this.orderBy = orderBy;
    }

    @Override
    public ProductListWrapper runPageInBackground(int offset, int count) {
        return fetchProductListSorted(offset, count);
    }

    public ProductListWrapper fetchProductListSorted(int offset, int count) {
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.getProductListFiltered(categoryId, orderBy, offset, count);
    }

}
