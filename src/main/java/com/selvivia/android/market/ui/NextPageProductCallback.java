/*
 * Appends a further page of home products to FragmentNavHome.productList and tells the fragment,
 * through showListState, whether the page was full.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class NextPageProductCallback implements Callback {

    final FragmentNavHome home;

    NextPageProductCallback(FragmentNavHome home) {
        this.home = home;
    }

    @Override
    public void onSucceed(Object data, boolean tag) {
        onNextPageLoaded((ProductListWrapper) data, tag);
    }

    public void onNextPageLoaded(ProductListWrapper wrapper, boolean tag) {
        if (wrapper != null && wrapper.getResponse() != null) {
            // A full page passes false and a short one true. With a page size of 20, 20 items give
            // false and 7 give true.
            if (wrapper.getResponse().size() >= PagedApiTask.getPageSize()) {
                home.showListState(false);
            } else {
                home.showListState(true);
            }
            home.productList.addAll(wrapper.getResponse());
            home. productAdapter.notifyDataSetChanged();
        } else {
            // A null wrapper or response passes true without touching the list or the adapter.
            home.showListState(true);
        }
    }

    @Override
    public void onFail(String response) {
        // A failure only shows a toast; unlike the first-page callback, no refresh indicator is
        // ended here.
        CommonUtils.showErrorToast(home. activity, PriceFormatter.parseErrorMessage(response));
    }
}
