package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CartResultWrapper;

/**
 * Sends one product and its quantity to the cart in a single request.
 */
class CartResultTask extends ApiTask {
    private final int productId;
    private final int quantity;
    private final int language;
    final MarketRequestManager owner;


    CartResultTask(MarketRequestManager owner, Activity activity, Callback callback, int productId, int quantity, int language) {
        super(activity, callback);
        this.owner = owner;
        this.productId = productId;
        this.quantity = quantity;
        this.language = language;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadCartResult();
    }

    public CartResultWrapper loadCartResult() {
        // Argument order is productId, quantity, language. All three are ints, so a swap would
        // still compile.
        return owner.dataSource.getCartResultByIds(productId, quantity, language);
    }
}
