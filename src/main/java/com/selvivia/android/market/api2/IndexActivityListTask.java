/*
 * Fetches the home page activity list. runInBackground delegates to fetchIndexActivities, which
 * reads the dispatcher's dataSource field when the task runs and calls getIndexActivities with no
 * arguments.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.IndexActivityListWrapper;

class IndexActivityListTask extends ApiTask<IndexActivityListWrapper, String> {

    final MarketRequestManager dispatcher;

    IndexActivityListTask(MarketRequestManager dispatcher, Activity activity, Callback callback, boolean useMemoryCache, String uniqueId) {
        // This task gives ApiTask a memory-cache flag and a unique id, unlike the tasks built with
        // two arguments.
        super(activity, callback, useMemoryCache, uniqueId);
        this.dispatcher = dispatcher;
    }

    @Override
    public IndexActivityListWrapper runInBackground() throws TaskException {
        return fetchIndexActivities();
    }

    public IndexActivityListWrapper fetchIndexActivities() {
        DataQuery dataSource = dispatcher.dataSource;
        return dataSource.getIndexActivities();
    }

}
