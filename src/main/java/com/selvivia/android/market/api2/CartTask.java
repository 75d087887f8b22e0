package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CartResultWrapper;

/**
 * Loads cart results for one cart identifier.
 */
class CartTask extends ApiTask {
    private final String cartGuid;
    final MarketRequestManager owner;


    CartTask(MarketRequestManager owner, Activity activity, Callback callback, String cartGuid) {
        super(activity, callback);
        this.owner = owner;
        this.cartGuid = cartGuid;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadCart();
    }

    public CartResultWrapper loadCart() {
        // cartGuid is sent as given; this task does not check it for null or empty.
        return owner.dataSource.getCartResult(cartGuid);
    }
}
