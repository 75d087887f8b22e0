package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.AddOrderAddressWrapper;

/**
 * Field names do not describe their contents. language receives the person count, and the four
 * strings receive address, phone number, guid and email, in that order.
 */
class AddOrderAddressTask extends ApiTask {
    private final int language;
    private final String cartGuid;
    private final String orderStatus;
    private final String guid;
    private final String method;
    final MarketRequestManager owner;

    AddOrderAddressTask(MarketRequestManager owner, Activity activity, Callback callback,
                        int language, String cartGuid, String orderStatus, String guid, String method) {
        super(activity, callback);
        this.owner = owner;
        this.language = language;
        this.cartGuid = cartGuid;
        this.orderStatus = orderStatus;
        this.guid = guid;
        this.method = method;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return addOrderAddress();
    }

    public AddOrderAddressWrapper addOrderAddress() {
        // Passes all five values through unchanged and in constructor order.
        return owner.dataSource.getAddOrderAddress(language, cartGuid, orderStatus, guid, method);
    }
}
