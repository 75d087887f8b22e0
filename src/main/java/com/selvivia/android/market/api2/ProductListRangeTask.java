package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.ProductListWrapper;

/**
 * The three ints go to getProductListByCategory unchanged and in order. Unlike the paged tasks, the range is
 * fixed at construction. The cache flag and unique id go to ApiTask.
 */
class ProductListRangeTask extends ApiTask<ProductListWrapper, String> {

    final MarketRequestManager dispatcher;

    private final int firstArg;

    private final int secondArg;

    private final int thirdArg;

    ProductListRangeTask(MarketRequestManager dispatcher, Activity activity, Callback callback, boolean useMemoryCache, String uniqueId, int firstArg, int secondArg,
            int thirdArg) {
        super(activity, callback, useMemoryCache, uniqueId);
        this.dispatcher = dispatcher;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public ProductListWrapper runInBackground() throws TaskException {
        return fetchProductList();
    }

    public ProductListWrapper fetchProductList() {
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.getProductListByCategory(firstArg, secondArg, thirdArg);
    }

}
