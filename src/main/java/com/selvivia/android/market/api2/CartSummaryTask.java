/*
 * Task with no inputs beyond the manager. The runInBackground override delegates to
 * loadCartSummary, which asks the shared data source for the full cart result.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CartResultWrapper;

/**
 * Loads the cart result with no arguments; getCartResultAll takes none.
 */
class CartSummaryTask extends ApiTask {
    /**
     * The only stored state; it supplies dataSource when the task runs.
     */
    final MarketRequestManager owner;


    CartSummaryTask(MarketRequestManager owner, Activity activity, Callback callback) {
        super(activity, callback);
        this.owner = owner;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadCartSummary();
    }

    public CartResultWrapper loadCartSummary() {
        return owner.dataSource.getCartResultAll();
    }
}
