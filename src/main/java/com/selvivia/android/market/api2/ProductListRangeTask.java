package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.ProductListWrapper;

/**
 * The three ints go to getSaleProductList unchanged and in order. Unlike the paged tasks, the page is
 * fixed at construction. The cache flag and unique id go to ApiTask.
 */
class ProductListRangeTask extends ApiTask<ProductListWrapper, String> {

    final MarketRequestManager dispatcher;

    private final int activityId;

    private final int pageIndex;

    private final int pageSize;

    ProductListRangeTask(MarketRequestManager dispatcher, Activity activity, Callback callback, boolean useMemoryCache, String uniqueId, int activityId, int pageIndex,
            int pageSize) {
        super(activity, callback, useMemoryCache, uniqueId);
        this.dispatcher = dispatcher;
        this.activityId = activityId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public ProductListWrapper runInBackground() throws TaskException {
        return fetchProductList();
    }

    public ProductListWrapper fetchProductList() {
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.getSaleProductList(activityId, pageIndex, pageSize);
    }

}
