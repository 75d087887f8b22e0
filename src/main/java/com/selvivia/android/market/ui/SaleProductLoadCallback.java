/*
 * Applies the first page of a sale product list to SaleProductListActivity. It restores the
 * content view, replaces the products list with the response, sets the list state from the page
 * size and gives the list to the adapter. A failure keeps the list and shows an error toast.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class SaleProductLoadCallback implements Callback {
    final SaleProductListActivity activity;

    SaleProductLoadCallback(SaleProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data, boolean refreshFromServer) {
        handleResponse((ProductListWrapper) data, refreshFromServer);
    }

    public void handleResponse(ProductListWrapper wrapper, boolean refreshFromServer) {
        activity.showContent();
        // Clearing first means a null wrapper or response leaves the list empty, with
        // showListState(true).
        activity.products.clear();
        if (wrapper != null && wrapper.getResponse() != null) {
            // A page shorter than PagedApiTask.getPageSize() is treated as the last one. For
            // example, with a page size of 10, 7 items call showListState(true), while 10 items
            // call showListState(false).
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
