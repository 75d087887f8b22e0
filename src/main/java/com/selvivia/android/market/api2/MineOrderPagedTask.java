package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.MineOrderWrapper;

/**
 * Paged order list with one fixed int argument.
 */
class MineOrderPagedTask extends PagedApiTask {
    private final int page;
    final MarketRequestManager owner;


    MineOrderPagedTask(MarketRequestManager owner, Activity activity, Callback callback, int page) {
        super(activity, callback);
        this.owner = owner;
        this.page = page;
    }


    @Override
    public Object runPageInBackground(int page, int pageSize) {
        return fetchPage(page, pageSize);
    }

    public MineOrderWrapper fetchPage(int page, int pageSize) {
        // this.page is the constructor value and stays fixed for every request. The parameter page
        // shadows it and is the page being fetched.
        return owner.dataSource.getMineOrders(this.page, page, pageSize);
    }
}
