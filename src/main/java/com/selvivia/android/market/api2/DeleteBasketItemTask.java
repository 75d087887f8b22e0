/*
 * Background task that asks owner.dataSource to delete one item from a basket and returns the
 * EntityWrapper to ApiTask, which calls onFail for a null wrapper or a non-zero meta status.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Makes a single request for an entity selected by two ints.
 */
class DeleteBasketItemTask extends ApiTask {
    private final int basketId;
    private final int basketItemId;
    final MarketRequestManager owner;


    DeleteBasketItemTask(MarketRequestManager owner, Activity activity, Callback callback, int basketId, int basketItemId) {
        super(activity, callback);
        this.owner = owner;
        this.basketId = basketId;
        this.basketItemId = basketItemId;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadEntity();
    }

    /**
     * Public, so it can be called directly, but then it runs on the caller's thread without
     * ApiTask's error handling.
     */
    public EntityWrapper loadEntity() {
        // basketId comes before basketItemId. Both are ints, so the compiler would not catch a swapped
        // order.
        return owner.dataSource.deleteBasketItem(basketId, basketItemId);
    }
}
