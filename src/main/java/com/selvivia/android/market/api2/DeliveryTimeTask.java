/*
 * Fetches delivery times for a language code. The runInBackground override calls loadDeliveryTime,
 * which asks the shared data source and returns its OrderDeliveryTimeWrapper.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderDeliveryTimeWrapper;

class DeliveryTimeTask extends ApiTask {
    /**
     * Passed unchanged to getDeliveryTime.
     */
    private final int lang;
    final MarketRequestManager owner;


    DeliveryTimeTask(MarketRequestManager owner, Activity activity, Callback callback, int lang) {
        super(activity, callback);
        this.owner = owner;
        this.lang = lang;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadDeliveryTime();
    }

    public OrderDeliveryTimeWrapper loadDeliveryTime() {
        return owner.dataSource.getDeliveryTime(lang);
    }
}
