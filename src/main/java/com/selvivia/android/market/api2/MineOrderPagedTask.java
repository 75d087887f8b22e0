package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.MineOrderWrapper;

/**
 * Paged order list with one fixed int argument.
 */
class MineOrderPagedTask extends PagedApiTask {
    private final int status;
    final MarketRequestManager owner;


    MineOrderPagedTask(MarketRequestManager owner, Activity activity, Callback callback, int status) {
        super(activity, callback);
        this.owner = owner;
        this.status = status;
    }


    @Override
    public Object runPageInBackground(int page, int pageSize) {
        return fetchPage(page, pageSize);
    }

    public MineOrderWrapper fetchPage(int page, int pageSize) {
        // status is the constructor value and stays fixed for every request; page is the page being
        // fetched.
        return owner.dataSource.getMineOrders(status, page, pageSize);
    }
}
