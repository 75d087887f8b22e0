/*
 * Background task that makes one shipping address the default through owner.dataSource and copies
 * the caller's list position into the returned wrapper, so onSucceed receives the position
 * together with the reply.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Makes one address the default and stamps the reply with the caller's position.
 */
class SetDefaultAddressTask extends ApiTask {
    private final String addressId;
    private final int position;
    final MarketRequestManager owner;


    SetDefaultAddressTask(MarketRequestManager owner, Activity activity, Callback callback, String addressId, int position) {
        super(activity, callback);
        this.owner = owner;
        this.addressId = addressId;
        // Stored as given, with no range check.
        this.position = position;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadPositionedEntity();
    }

    public EntityWrapper loadPositionedEntity() {
        // Runs on the executor thread, and an exception here is caught by ApiTask and shown as
        // NETWORK_ERROR.
        EntityWrapper wrapper = owner.dataSource.setDefaultAddress(addressId);
        // Requires setDefaultAddress to return a non-null wrapper; a null result throws here, during
        // the background step.
        wrapper.setPosition(position);
        return wrapper;
    }
}
