/*
 * Background task that deletes one shipping address by id through owner.dataSource and writes the
 * caller's list position into the returned wrapper, so onSucceed receives the position together
 * with the reply.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Deletes one address and stamps the reply with the caller's position.
 */
class DeleteShippingAddressTask extends ApiTask {
    private final String addressId;
    private final int position;
    final MarketRequestManager owner;


    DeleteShippingAddressTask(MarketRequestManager owner, Activity activity, Callback callback, String addressId, int position) {
        super(activity, callback);
        this.owner = owner;
        this.addressId = addressId;
        // Stored as given, with no range check.
        this.position = position;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadNamedEntity();
    }

    public EntityWrapper loadNamedEntity() {
        // Runs on the executor thread, and any exception here is caught by ApiTask and shown as
        // NETWORK_ERROR.
        EntityWrapper wrapper = owner.dataSource.deleteShippingAddress(addressId);
        // Throws NullPointerException if deleteShippingAddress returns null; position is set only on a
        // real result.
        wrapper.setPosition(position);
        return wrapper;
    }
}
