/*
 * Adds a quantity of one SKU to a basket. The manager creates the task with the three ints, and
 * runInBackground calls loadCartResult, which passes them to the data source's addToCart and
 * returns its CartResultWrapper.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CartResultWrapper;

class CartResultTask extends ApiTask {
    /**
     * The three values are fixed when the task is built, so each task instance performs one add.
     */
    private final int basketId;
    private final int skuId;
    private final int qty;
    final MarketRequestManager owner;


    CartResultTask(MarketRequestManager owner, Activity activity, Callback callback, int basketId, int skuId, int qty) {
        super(activity, callback);
        this.owner = owner;
        this.basketId = basketId;
        this.skuId = skuId;
        this.qty = qty;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadCartResult();
    }

    public CartResultWrapper loadCartResult() {
        // Argument order is basketId, skuId, qty. All three are ints, so a swap would
        // still compile.
        return owner.dataSource.addToCart(basketId, skuId, qty);
    }
}
