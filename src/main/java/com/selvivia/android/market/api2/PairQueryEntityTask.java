package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Built without a cache flag or unique id. The order id and status go unchanged, in order, to updateOrderStatus
 * on the dispatcher's data source.
 */
class PairQueryEntityTask extends ApiTask<EntityWrapper, String> {

    final MarketRequestManager dispatcher;

    private final String orderId;

    private final String status;

    PairQueryEntityTask(MarketRequestManager dispatcher, Activity activity, Callback callback, String orderId, String status) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.orderId = orderId;
        this.status = status;
    }

    @Override
    public EntityWrapper runInBackground() throws TaskException {
        return fetchEntityPair();
    }

    public EntityWrapper fetchEntityPair() {
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.updateOrderStatus(orderId, status);
    }

}
