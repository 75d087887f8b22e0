/*
 * Background task that sends a string of basket item ids to owner.dataSource.removeBasketItems and
 * returns the CartResultWrapper through ApiTask, which reports a null reply as NETWORK_ERROR.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CartResultWrapper;

/**
 * Loads cart results for one cart identifier.
 */
class RemoveBasketItemsTask extends ApiTask {
    private final String basketItemIds;
    final MarketRequestManager owner;


    RemoveBasketItemsTask(MarketRequestManager owner, Activity activity, Callback callback, String basketItemIds) {
        super(activity, callback);
        this.owner = owner;
        this.basketItemIds = basketItemIds;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadCart();
    }

    /**
     * Any exception thrown here becomes NETWORK_ERROR in ApiTask.
     */
    public CartResultWrapper loadCart() {
        // basketItemIds is sent as given; this task does not check it for null or empty.
        return owner.dataSource.removeBasketItems(basketItemIds);
    }
}
