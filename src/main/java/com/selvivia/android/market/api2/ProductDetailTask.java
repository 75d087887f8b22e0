package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;

/**
 * Built without a cache flag or unique id. The product id goes unchanged to getProductDetailById. This
 * is a different data source method from ProductDetailByIdTask.
 */
class ProductDetailTask extends ApiTask<ProductDetailWrapper, String> {

    final MarketRequestManager dispatcher;

    private final String productId;

    ProductDetailTask(MarketRequestManager dispatcher, Activity activity, Callback callback, String productId) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.productId = productId;
    }

    @Override
    public ProductDetailWrapper runInBackground() throws TaskException {
        return fetchProductDetail();
    }

    public ProductDetailWrapper fetchProductDetail() {
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.getProductDetailById(productId);
    }

}
