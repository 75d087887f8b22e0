/*
 * Handles a next page of orders for the order list. The page is appended to the existing orders,
 * and the reply sets whether more pages remain.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.MineOrderWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class MineOrderLoadMoreCallback implements Callback {

    final MineOrderActivity activity;

    MineOrderLoadMoreCallback(final MineOrderActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        MineOrderWrapper wrapper = (MineOrderWrapper) result;
        handleMineOrderNextPage(wrapper, fromCache);
    }

    public void handleMineOrderNextPage(MineOrderWrapper wrapper,
            boolean fromCache) {
        // The pull indicator stops before the reply is checked, so a null reply still ends it.
        activity. orderListView.onRefreshComplete();
        if (wrapper != null && wrapper.getResponse() != null) {
            // A page shorter than getPageSize() is the last one: 5 orders with a page size of 20
            // sets noMore to true.
            if(wrapper.getResponse().size()<PagedApiTask.getPageSize()){
                activity.noMore = true;
            }else{
                activity.noMore = false;
            }
            activity.showListState(activity.noMore);
            // Orders are appended, not replaced, so earlier pages stay in the list.
            activity.orders.addAll(wrapper.getResponse());
            activity.  orderAdapter.setData(activity.orders);
        }
    }

    @Override
    public void onFail(String msg) {
        activity.orderListView.onRefreshComplete();
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.getErrorMessage(msg));
    }

}
