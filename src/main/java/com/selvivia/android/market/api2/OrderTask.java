package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderWrapper;

/**
 * Loads orders filtered by a status string. The method field receives the caller's guid.
 */
class OrderTask extends ApiTask {
    private final String orderStatus;
    private final String method;
    private final int language;
    final MarketRequestManager owner;


    OrderTask(MarketRequestManager owner, Activity activity, Callback callback, String orderStatus, String method, int language) {
        super(activity, callback);
        this.owner = owner;
        this.orderStatus = orderStatus;
        this.method = method;
        this.language = language;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadOrder();
    }

    public OrderWrapper loadOrder() {
        // Argument order is status, then guid, then language.
        return owner.dataSource.getOrderByStatus(orderStatus, method, language);
    }
}
