/*
 * Load-more callback for MineCommunityFreshProductListActivity. A page reply is appended to the
 * activity's productList, the shared noMore flag is set from the page length, and then the list
 * state and the adapter are refreshed from that list. A failure stops the refresh and shows a
 * toast, but leaves noMore and productList unchanged.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class ProductListMoreCallback implements Callback {

    final MineCommunityFreshProductListActivity activity;

    ProductListMoreCallback(final MineCommunityFreshProductListActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        ProductListWrapper wrapper = (ProductListWrapper) result;
        handleProductListPage(wrapper, fromCache);
    }

    /**
     * Appends a page to productList without clearing it, so earlier pages stay. noMore is true
     * when the page is shorter than getPageSize(): with a page size of 20, 12 items sets true and
     * 20 sets false.
     */
    public void handleProductListPage(ProductListWrapper wrapper, boolean fromCache) {
        activity. showContent();
        // The refresh animation stops first, so it also ends when the reply is empty.
        activity.listView.onRefreshComplete();
        // A null wrapper or a null response is treated as the end of the data rather than as an
        // error, and nothing is appended.
        if (wrapper == null || wrapper.getResponse() == null) {
            activity.   noMore = true;
        } else {
            // An empty page of size 0 also sets noMore, because 0 is below any positive page size.
            if(wrapper.getResponse().size()<PagedApiTask.getPageSize()){
                activity.  noMore = true;
            } else{
                activity.   noMore = false;
            }
            activity.productList.addAll(wrapper.getResponse());
        }
        // showListState receives the flag that was just computed, so the list state matches this
        // page.
        activity.showListState(activity. noMore);
        // setData is given the whole accumulated list, not only this page, so the adapter shows
        // every page loaded so far.
        activity.  listAdapter.setData(activity. productList);
    }

    @Override
    public void onFail(String msg) {
        activity.showContent();
        activity.listView.onRefreshComplete();
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.getErrorMessage(msg));
    }

}
