/*
 * Looks up one order. The runInBackground override calls loadOrderById, which passes the stored id
 * string to getOrderByNumber and returns its OrderWrapper.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderWrapper;

class OrderByIdTask extends ApiTask {
    /**
     * Sent as given to getOrderByNumber, with no parsing or checks here.
     */
    private final String id;
    final MarketRequestManager owner;


    OrderByIdTask(MarketRequestManager owner, Activity activity, Callback callback, String id) {
        super(activity, callback);
        this.owner = owner;
        this.id = id;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadOrderById();
    }

    public OrderWrapper loadOrderById() {
        return owner.dataSource.getOrderByNumber(id);
    }
}
