/*
 * Appends a further page of search results to SearchProductActivity. It clears isLoading, adds the
 * response after the existing products, sets noMore and the list state from the page size, and
 * passes the whole list to productAdapter. A failure clears isLoading and shows an error toast.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PagedApiTask;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class SearchProductMoreCallback implements Callback
{
    final SearchProductActivity activity;

    SearchProductMoreCallback(SearchProductActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data, boolean refreshFromServer)
    {
        handleResponse((ProductListWrapper) data, refreshFromServer);
    }

    public void handleResponse(ProductListWrapper wrapper, boolean refreshFromServer)
    {
        // isLoading is reset first, so even if a later step throws, the next load-more request can
        // still go out.
        activity.isLoading = false;
        // Only the response is null-checked; the wrapper itself must be non-null on success.
        if (wrapper.getResponse() != null)
        {
            if (wrapper.getResponse().size() < PagedApiTask.getPageSize())
            {
                // A short page sets noMore to true, which stops SearchLoadMoreListener from
                // requesting again.
                activity.noMore = true;
                // 给用户一点消息
                activity.showListState(true);
            }
            else
            {
                activity.showListState(false);
            }
            // Appending keeps earlier pages. For example, 20 shown items plus a page of 5 give 25.
            activity.products.addAll(wrapper.getResponse());
        }
        else
        {
            // 列表没有内容
            activity.showListState(true);
        }
        activity.productAdapter.setProducts(activity.products);
    }

    @Override
    public void onFail(String errorString)
    {
        activity.isLoading = false;
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.format(errorString));
    }
}
