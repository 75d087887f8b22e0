/*
 * Background task that passes a product upc and the caller's list to owner.dataSource.addProduct
 * and returns the ProductDetailWrapper to ApiTask, which reports it on the main thread.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;

import java.util.List;

/**
 * Adds a product: sends its upc together with an image list supplied by the caller.
 */
class AddProductTask extends ApiTask {
    private final String upc;
    private final List productList;
    final MarketRequestManager owner;




    AddProductTask(MarketRequestManager owner, Activity activity, Callback callback, String upc, List products) {
        super(activity, callback);
        this.owner = owner;
        this.upc = upc;
        // Keeps the caller's list reference rather than a copy, so changes made before the request
        // runs are what gets sent.
        this.productList = products;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return addProduct();
    }

    /**
     * When reached through runInBackground it runs on ApiTask's executor thread, and a null return
     * there becomes the NETWORK_ERROR failure.
     */
    public ProductDetailWrapper addProduct() {
        return owner.dataSource.addProduct(upc, productList);
    }
}
