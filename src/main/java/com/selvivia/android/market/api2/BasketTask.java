/*
 * Task that looks up a basket through the manager's data source. The runInBackground override
 * delegates to loadBasket and returns its BasketWrapper as a plain Object.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.BasketWrapper;

/**
 * Loads one basket by its id through getBasket.
 */
class BasketTask extends ApiTask {
    private final int basketId;
    /**
     * Read only to reach owner.dataSource when the task runs.
     */
    final MarketRequestManager owner;


    BasketTask(MarketRequestManager owner, Activity activity, Callback callback, int basketId) {
        super(activity, callback);
        this.owner = owner;
        this.basketId = basketId;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadBasket();
    }

    public BasketWrapper loadBasket() {
        return owner.dataSource.getBasket(basketId);
    }
}
