/*
 * Fills the order tracking list from the server reply and shows the empty view when there is
 * nothing to show. A failure ends the loading state, keeps the current entries and shows an error.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderTrackingListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class OrderTrackingCallback implements Callback {

    final MineOrderDetailTrackingActivity activity;

    OrderTrackingCallback(final MineOrderDetailTrackingActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        OrderTrackingListWrapper wrapper = (OrderTrackingListWrapper) result;
        handleTrackingList(wrapper, fromCache);
    }

    public void handleTrackingList(OrderTrackingListWrapper wrapper, boolean fromCache) {
        activity. showContent();
        activity. listView.onRefreshComplete();
        // The list is cleared before the reply is checked, so a null response leaves it empty.
        activity.trackingList.clear();
        // Expects a non-null wrapper. Both a null response and an empty list show the empty view.
        if (wrapper.getResponse() != null) {
            if (wrapper.getResponse().size() <= 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity. emptyView.setVisibility(View.GONE);
            }
            activity
                    .   trackingList.addAll(wrapper.getResponse());
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter receives the list on every reply, including an empty one.
        activity. trackingAdapter.setData(activity. trackingList);
    }

    @Override
    public void onFail(String msg) {
        activity. showContent();
        activity. listView.onRefreshComplete();
        CommonUtils.showErrorToast(activity. activity, PriceFormatter.getErrorMessage(msg));
    }

}
