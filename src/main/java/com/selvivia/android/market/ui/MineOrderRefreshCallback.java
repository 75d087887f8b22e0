package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.MineOrderWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class MineOrderRefreshCallback implements Callback {

    final MineOrderActivity activity;

    MineOrderRefreshCallback(final MineOrderActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        MineOrderWrapper wrapper = (MineOrderWrapper) result;
        handleMineOrderFirstPage(wrapper, fromCache);
    }

    /**
     * On the first page, orders is cleared before the null check, so a missing reply empties the
     * local list. The adapter and list state change only when a response arrives. noMore is true
     * when fewer than getPageSize() orders return.
     */
    public void handleMineOrderFirstPage(MineOrderWrapper wrapper,
            boolean fromCache) {
        activity. orderListView.onRefreshComplete();
        activity.showContent();
        activity.orders.clear();
        if (wrapper != null && wrapper.getResponse() != null) {
            if (wrapper.getResponse().size() < PagedApiTask.getPageSize()) {
                activity.noMore = true;
            } else {
                activity.noMore = false;
            }
            activity.showListState(activity.noMore);
            activity.orders.addAll(wrapper.getResponse());
            activity.orderAdapter.setData(activity.orders);
        }
    }

    @Override
    public void onFail(String msg) {
        activity.showContent();
        activity.orderListView.onRefreshComplete();
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.getErrorMessage(msg));
    }

}
