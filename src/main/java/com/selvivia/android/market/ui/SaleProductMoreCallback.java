/*
 * Appends a further page of sale products to SaleProductListActivity. It restores the content
 * view, adds the response after the existing products, sets the list state from the page size and
 * passes the whole list to the adapter again. A failure keeps the list and shows an error toast.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class SaleProductMoreCallback implements Callback {
    final SaleProductListActivity activity;

    SaleProductMoreCallback(SaleProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data, boolean refreshFromServer) {
        handleResponse((ProductListWrapper) data, refreshFromServer);
    }

    public void handleResponse(ProductListWrapper wrapper, boolean refreshFromServer) {
        activity.showContent();

        // products is not cleared here, so earlier pages stay, and a null response only calls
        // showListState(true).
        if (wrapper != null && wrapper.getResponse() != null) {
            // Only a short page signals the end. A full page calls showListState(false) even when
            // it happens to be the last one.
            if (wrapper.getResponse().size() < PagedApiTask.getPageSize()) {
                activity.showListState(true);
            } else {
                activity.showListState(false);
            }
            activity.products.addAll(wrapper.getResponse());
        } else {
            activity.showListState(true);
        }
        activity.listAdapter.setProducts(activity.products);
    }

    @Override
    public void onFail(String errorString) {
        activity.showContent();
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.format(errorString));
    }
}
