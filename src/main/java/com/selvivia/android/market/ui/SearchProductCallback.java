/*
 * Applies a fresh search result to SearchProductActivity. It clears isLoading, replaces the
 * products list, sets noMore and the list state from the page size, shows or hides the empty view,
 * and hands the list to productAdapter. A failure only clears isLoading and shows an error toast,
 * keeping the previous list.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class SearchProductCallback implements Callback
{
    final SearchProductActivity activity;

    SearchProductCallback(SearchProductActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data, boolean refreshFromServer)
    {
        handleResponse((ProductListWrapper) data, refreshFromServer);
    }

    @Override
    public void onFail(String errorString)
    {
        // isLoading must be cleared on failure too, because SearchLoadMoreListener skips loading
        // while it is true.
        activity.isLoading = false;
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.format(errorString));
    }

    public void handleResponse(ProductListWrapper wrapper, boolean refreshFromServer)
    {
        activity.isLoading = false;
        activity.products.clear();
        if (wrapper != null && wrapper.getResponse() != null)
        {
            if (wrapper.getResponse().size() < PagedApiTask.getPageSize())
            {
                // A short page sets noMore to true. SearchLoadMoreListener loads only while
                // noMore is false, so further paging stops here.
                activity.noMore = true;
                // 给用户一点消息
                activity.showListState(true);
            }
            else
            {
                activity.showListState(false);
            }
            activity.products.addAll(wrapper.getResponse());
        }
        else
        {
            // 列表没有内容
            activity.showListState(true);
        }
        // The empty view depends only on this response. It is shown for a null wrapper, a null
        // response or zero items, and hidden otherwise.
        if (wrapper != null && wrapper.getResponse() != null && wrapper.getResponse().size() > 0)
        {
            activity.emptyView.setVisibility(View.GONE);
        }
        else
        {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        // This is the same list object that SearchProductMoreCallback later appends pages to.
        activity.productAdapter.setProducts(activity.products);
    }
}
