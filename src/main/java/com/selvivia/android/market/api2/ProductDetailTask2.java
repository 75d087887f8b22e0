package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;

import java.util.List;

/**
 * Loads product detail together with an image list supplied by the caller.
 */
class ProductDetailTask2 extends ApiTask {
    private final String productId;
    private final List productList;
    final MarketRequestManager owner;




    ProductDetailTask2(MarketRequestManager owner, Activity activity, Callback callback, String productId, List products) {
        super(activity, callback);
        this.owner = owner;
        this.productId = productId;
        // Keeps the caller's list reference rather than a copy, so changes made before the request
        // runs are what gets sent.
        this.productList = products;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadProductDetail();
    }

    public ProductDetailWrapper loadProductDetail() {
        return owner.dataSource.getProductDetailWithImages(productId, productList);
    }
}
