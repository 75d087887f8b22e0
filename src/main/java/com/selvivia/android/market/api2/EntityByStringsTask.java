/*
 * Forwards two String ids and an int quantity to the data source's updateBasketItemQty when run,
 * and returns its EntityWrapper. The ids are Strings here, while BasketTask and CartResultTask
 * take int ids.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Changes the quantity of one basket item.
 */
class EntityByStringsTask extends ApiTask {
    private final String basketId;
    private final String basketItemId;
    private final int qty;
    final MarketRequestManager owner;


    EntityByStringsTask(MarketRequestManager owner, Activity activity, Callback callback, String basketId, String basketItemId, int qty) {
        super(activity, callback);
        this.owner = owner;
        this.basketId = basketId;
        this.basketItemId = basketItemId;
        this.qty = qty;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadEntityByStrings();
    }

    public EntityWrapper loadEntityByStrings() {
        // basketId and basketItemId are both Strings, so swapping them would still compile and
        // send the wrong ids.
        return owner.dataSource.updateBasketItemQty(basketId, basketItemId, qty);
    }
}
