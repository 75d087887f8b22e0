/*
 * Finds stores near a position. The runInBackground override calls loadStore, which passes the
 * stored coordinates to getStoreWrapper and returns its StoreWrapper.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.StoreWrapper;

class StoreTask extends ApiTask {
    private final double lat;
    private final double lon;
    final MarketRequestManager owner;


    StoreTask(MarketRequestManager owner, Activity activity, Callback callback, double latitude, double longitude) {
        super(activity, callback);
        this.owner = owner;
        this.lat = latitude;
        this.lon = longitude;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadStore();
    }

    public StoreWrapper loadStore() {
        // lat goes first and lon second. Both are doubles, so a swap would still compile.
        return owner.dataSource.getStoreWrapper(lat, lon);
    }
}
