/*
 * One-shot product lookup. runInBackground calls fetchProductDetailById, which reads
 * dispatcher.dataSource when the task runs rather than when it is built.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;

/**
 * Built without a cache flag or unique id. The barcode (field productId) goes unchanged to getProductDetailByCode,
 * not getProductDetailById.
 */
class ProductDetailByIdTask extends ApiTask<ProductDetailWrapper, String> {

    final MarketRequestManager dispatcher;

    private final String productId;

    ProductDetailByIdTask(MarketRequestManager dispatcher, Activity activity, Callback callback, String productId) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.productId = productId;
    }

    @Override
    public ProductDetailWrapper runInBackground() throws TaskException {
        return fetchProductDetailById();
    }

    public ProductDetailWrapper fetchProductDetailById() {
        DataQuery dataSource = dispatcher.dataSource;
        // The stored value goes through with no trimming or null check, so a null code reaches the
        // data source as null.
        return dataSource.getProductDetailByCode(productId);
    }

}
