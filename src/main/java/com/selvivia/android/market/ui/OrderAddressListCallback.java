/*
 * Loads the saved addresses into the address management list. A reply ends the loading state and
 * the pull indicator. It then replaces the list contents and toggles the empty view. On success
 * the activity's addresses list is refilled in place. On failure the list is left untouched and an
 * error toast is shown.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.OrderAddressWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class OrderAddressListCallback implements Callback {

    final OrderAddressManageActivity activity;

    OrderAddressListCallback(final OrderAddressManageActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        OrderAddressWrapper wrapper = (OrderAddressWrapper) result;
        handleOrderAddressList(wrapper, fromCache);
    }

    /**
     * Replaces addresses and only notifies the adapter, so the adapter must hold this same list
     * instance. Expects a non-null wrapper. noMore is recomputed only for a non-empty page, but
     * showListState runs for any non-null response.
     */
    public void handleOrderAddressList(OrderAddressWrapper wrapper,
            boolean fromCache) {
        activity. showContent();
        activity. listView.onRefreshComplete();
        activity. addresses.clear();
        if (wrapper.getResponse() != null) {
            if (wrapper.getResponse().size() <= 0) {
                // An empty page shows the empty view and leaves noMore at its earlier value.
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                // With a page size of 20, 8 addresses mark the last page, and 20 allow loading
                // more.
                if(wrapper.getResponse().size()<PagedApiTask.getPageSize()){
                    activity.   noMore = true;
                } else{
                    activity.  noMore = false;
                }
            }
            activity.showListState(activity. noMore);
            activity.addresses.addAll(wrapper.getResponse());
        } else {
            // A null response leaves the cleared list, and the adapter is still notified below.
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        activity. adapter.notifyDataSetChanged();
    }

    /**
     * Failure ends the loading states but keeps the addresses already shown.
     */
    @Override
    public void onFail(String msg) {
        activity. showContent();
        activity. listView.onRefreshComplete();
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.getErrorMessage(msg));
    }

}
