package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class ProductListReloadCallback implements Callback {

    final MineCommunityFreshProductListActivity activity;

    ProductListReloadCallback(final MineCommunityFreshProductListActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        ProductListWrapper wrapper = (ProductListWrapper) result;
        handleProductListFirstPage(wrapper, fromCache);
    }

    /**
     * Replaces productList with the first page. The list is cleared before the null check, so a
     * missing or empty reply shows the empty view over an empty list. noMore is recomputed only
     * for a non-empty page, e.g. 5 of 20 sets true. Otherwise it keeps its earlier value.
     */
    public void handleProductListFirstPage(ProductListWrapper wrapper,
            boolean fromCache) {
        activity.showContent();
        activity. listView.onRefreshComplete();
        activity. productList.clear();
        if (wrapper == null || wrapper.getResponse() == null) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            if (wrapper.getResponse().size() <= 0) {
                activity. emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                if(wrapper.getResponse().size()<PagedApiTask.getPageSize()){
                    activity.    noMore = true;
                } else{
                    activity.  noMore = false;
                }
            }
            activity.productList.addAll(wrapper.getResponse());
        }
        activity. showListState(activity.noMore);
        activity.  listAdapter.setData(activity. productList);
    }

    @Override
    public void onFail(String msg) {
        activity. showContent();
        activity.listView.onRefreshComplete();
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.getErrorMessage(msg));
    }

}
