package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderResultWrapper;

/**
 * Submits an order using nine values taken by position from loadOrderResult. password receives the
 * caller's email argument.
 */
class OrderResultTask2 extends ApiTask {
    private final String user;
    private final int currentDay;
    private final String address1;
    private final int partnerType;
    private final String phoneNumber;
    private final String cartGuid;
    private final int position;
    private final String password;
    private final int language;
    final MarketRequestManager owner;


    OrderResultTask2(MarketRequestManager owner, Activity activity, Callback callback, String user, int currentDay, String address1, int partnerType, String phoneNumber, String cartGuid, int position, String password, int language) {
        super(activity, callback);
        this.owner = owner;
        this.user = user;
        this.currentDay = currentDay;
        this.address1 = address1;
        this.partnerType = partnerType;
        this.phoneNumber = phoneNumber;
        this.cartGuid = cartGuid;
        this.position = position;
        this.password = password;
        this.language = language;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadOrderResult();
    }

    public OrderResultWrapper loadOrderResult() {
        // The nine arguments mix Strings and ints, so the compiler catches only swaps between
        // different types. Keep this order in step with getOrderResult.
        return owner.dataSource.getOrderResult(user, currentDay, address1, partnerType, phoneNumber, cartGuid, position, password, language);
    }
}
