package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.BasketWrapper;

/**
 * Makes one basket request. The value stored as quantity is whatever the caller passed, and it is
 * the only argument sent to getBasket.
 */
class BasketTask extends ApiTask {
    private final int quantity;
    final MarketRequestManager owner;


    BasketTask(MarketRequestManager owner, Activity activity, Callback callback, int quantity) {
        super(activity, callback);
        this.owner = owner;
        this.quantity = quantity;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadBasket();
    }

    public BasketWrapper loadBasket() {
        return owner.dataSource.getBasket(quantity);
    }
}
