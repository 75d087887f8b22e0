package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductListWrapper;

/**
 * Paged task. The two fixed ints go to getSortedProductList before the per-call offset and count,
 * and they must keep that order.
 */
class ProductListSortedTask extends PagedApiTask<ProductListWrapper, String> {

    final MarketRequestManager dispatcher;

    private final int firstArg;

    private final int secondArg;

    ProductListSortedTask(MarketRequestManager dispatcher, Activity activity, Callback callback, int firstArg, int secondArg) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public ProductListWrapper doInBackground(int offset, int count) {
        return fetchProductListSorted(offset, count);
    }

    public ProductListWrapper fetchProductListSorted(int offset, int count) {
        DataSource dataSource = dispatcher.dataSource;
        return dataSource.getSortedProductList(firstArg, secondArg, offset, count);
    }

}
