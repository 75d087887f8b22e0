package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Built without a cache flag or unique id. Both strings go unchanged, in order, to getEntityByStringPair
 * on the dispatcher's data source.
 */
class PairQueryEntityTask extends ApiTask<EntityWrapper, String> {

    final MarketRequestManager dispatcher;

    private final String firstArg;

    private final String secondArg;

    PairQueryEntityTask(MarketRequestManager dispatcher, Activity activity, Callback callback, String firstArg, String secondArg) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public EntityWrapper runInBackground() throws TaskException {
        return fetchEntityPair();
    }

    public EntityWrapper fetchEntityPair() {
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.getEntityByStringPair(firstArg, secondArg);
    }

}
