package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Built with the two-argument ApiTask constructor, so it passes no cache flag or unique id. The
 * three strings go to getEntityByThreeKeys unchanged and in order.
 */
class QueryEntityTask extends ApiTask<EntityWrapper, String> {

    final MarketRequestManager dispatcher;

    private final String firstArg;

    private final String secondArg;

    private final String thirdArg;

    QueryEntityTask(MarketRequestManager dispatcher, Activity activity, Callback callback, String firstArg, String secondArg, String thirdArg) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public EntityWrapper runInBackground() throws TaskException {
        return fetchEntity();
    }

    public EntityWrapper fetchEntity() {
        // The data source is read from the dispatcher when the task runs, not when it is
        // constructed.
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.getEntityByThreeKeys(firstArg, secondArg, thirdArg);
    }

}
