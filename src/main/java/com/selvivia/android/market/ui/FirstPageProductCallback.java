/*
 * Handles the first page of home products. It ends the pull-to-refresh, marks the page's first
 * product with title type 100 and merges the page into FragmentNavHome.productList. It also tells
 * the fragment, through showListState, whether more pages are expected, and finally refreshes the
 * product adapter.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class FirstPageProductCallback implements Callback {

    final FragmentNavHome home;

    FirstPageProductCallback(FragmentNavHome home) {
        this.home = home;
    }

    @Override
    public void onSucceed(Object data, boolean tag) {
        onFirstPageLoaded((ProductListWrapper) data, tag);
    }

    public void onFirstPageLoaded(ProductListWrapper wrapper, boolean tag) {
        home.listView.onRefreshComplete();
        if (wrapper != null && wrapper.getResponse() != null) {
            if (wrapper.getResponse().size() > 0) {
                wrapper.getResponse().get(0).ShowTitleType = 100;
                // With tag true the page is remembered in home.products. With tag false the
                // previously remembered page is removed from productList before the new one is
                // appended, so a reload does not duplicate it.
                if (tag) {

                    home. products = wrapper.getResponse();
                } else {

                    if (home.products != null) {
                        home.productList.removeAll(home.products);
                    }
                }
                // Only a short page with tag false passes true. With a page size of 20, 12 items
                // and tag false give true, while the same 12 items with tag true give false.
                if (wrapper.getResponse().size() < PagedApiTask.getPageSize() && !tag) {
                    home.showListState(true);
                } else {
                    home.showListState(false);
                }
                home.productList.addAll(wrapper.getResponse());                
            } else {

                // An empty page, like a null response, passes true and adds nothing to the list.
                home.showListState(true);
            }
        } else {
            home.showListState(true);
        }
        home.  productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String response) {
        // On failure the refresh indicator is ended and a toast is shown. productList is left
        // unchanged.
        home.listView.onRefreshComplete();
        CommonUtils.showErrorToast(home. activity, PriceFormatter.parseErrorMessage(response));
    }
}
