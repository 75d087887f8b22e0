/*
 * Background task that sends one address record through the manager's shared data source.
 * MarketRequestManager builds it with the five values and calls execute. The runInBackground
 * override hands off to addOrderAddress, whose AddOrderAddressWrapper becomes the task's result as
 * a plain Object.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.AddOrderAddressWrapper;

/**
 * Sends one shipping address: its id, the receiver, phone, district name and address.
 */
class AddOrderAddressTask extends ApiTask {
    private final int addressId;
    private final String receiver;
    private final String phone;
    private final String districtName;
    private final String address;
    /**
     * This is the manager that created the task. The request goes through its dataSource field,
     * because the task keeps no data source of its own.
     */
    final MarketRequestManager owner;

    AddOrderAddressTask(MarketRequestManager owner, Activity activity, Callback callback,
                        int addressId, String receiver, String phone, String districtName, String address) {
        super(activity, callback);
        this.owner = owner;
        this.addressId = addressId;
        this.receiver = receiver;
        this.phone = phone;
        this.districtName = districtName;
        this.address = address;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return addOrderAddress();
    }

    public AddOrderAddressWrapper addOrderAddress() {
        // receiver, phone, districtName and address are all Strings, so swapping any two of them
        // would still compile.
        return owner.dataSource.getAddOrderAddress(addressId, receiver, phone, districtName, address);
    }
}
