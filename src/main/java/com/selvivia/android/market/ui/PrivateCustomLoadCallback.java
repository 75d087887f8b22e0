/*
 * Applies a product list response to PrivateCustomActivity's grid. The refresh spinner is stopped
 * on both outcomes. On success, the products list is replaced by the response and padded with
 * placeholders so its size is a multiple of three, then the adapter is notified. A failure keeps
 * the current list and shows an error toast.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

/**
 * 个人定制获取数据.
 */
class PrivateCustomLoadCallback implements Callback
{
    final PrivateCustomActivity activity;

    PrivateCustomLoadCallback(PrivateCustomActivity activity)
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
        activity.gridView.onRefreshComplete();
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.getErrorMessage(errorString));
    }

    public void handleResponse(ProductListWrapper products, boolean refreshFromServer)
    {
        // Refresh complete event
        activity.gridView.onRefreshComplete();
        // The list is cleared before the null check, so a null wrapper or response leaves the grid
        // empty after the notify below.
        activity.products.clear();
        if (products != null && products.getResponse() != null)
        {
            // Refresh complete event
            activity.gridView.onRefreshComplete();
            activity.products.addAll(products.getResponse());
            // Pad the last grid row with placeholder items
            int mod = activity.products.size() % 3;
            int addSize = (3 - mod);
            if (addSize == 3)
            { mod = 0; } else
            { mod = addSize; }
            for (int i = 0; i < mod; i++)
            {
                ProductData dt = new ProductData();
                dt.setProductName("empty");
                activity.products.add(dt);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
