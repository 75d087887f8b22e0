package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Built with the two-argument ApiTask constructor, so it passes no cache flag or unique id. The
 * device number, push id and phone type go to addDeviceInfo unchanged and in order.
 */
class QueryEntityTask extends ApiTask<EntityWrapper, String> {

    final MarketRequestManager dispatcher;

    private final String deviceNo;

    private final String pushNo;

    private final String phoneType;

    QueryEntityTask(MarketRequestManager dispatcher, Activity activity, Callback callback, String deviceNo, String pushNo, String phoneType) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.deviceNo = deviceNo;
        this.pushNo = pushNo;
        this.phoneType = phoneType;
    }

    @Override
    public EntityWrapper runInBackground() throws TaskException {
        return fetchEntity();
    }

    public EntityWrapper fetchEntity() {
        // The data source is read from the dispatcher when the task runs, not when it is
        // constructed.
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.addDeviceInfo(deviceNo, pushNo, phoneType);
    }

}
