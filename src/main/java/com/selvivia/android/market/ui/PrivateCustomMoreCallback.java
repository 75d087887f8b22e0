/*
 * Paging callback for PrivateCustomActivity's three-column product grid. On success it ends the
 * loading state, strips the "empty" filler items from the shared products list, appends the new
 * page, pads the last row back to a multiple of three with new fillers and notifies the adapter.
 * On failure it ends the loading state and shows the formatted error, leaving the list as it was.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

/**
 * 个人定制刷新
 */
class PrivateCustomMoreCallback implements Callback
{
    /**
     * Appends the next page to the existing custom grid. The load callback replaces the grid
     * instead.
     */
    final PrivateCustomActivity activity;

    PrivateCustomMoreCallback(PrivateCustomActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data, boolean refreshFromServer)
    {
        handleResponse((ProductListWrapper) data, refreshFromServer);
    }

    public void handleResponse(ProductListWrapper products, boolean refreshFromServer)
    {
        // showContent runs first on both the success and failure paths, so the loading view always
        // ends, whatever the reply contains.
        activity.showContent();
        // Refresh complete event
        activity.gridView.onRefreshComplete();

        // Drop the placeholder items before appending new data
        for (int i = activity.products.size() - 1; i >= 0; i--)
        {
            // The reverse walk keeps remove(i) from shifting items not yet checked. Fillers must
            // go first, or they would sit between old and new products. Every item needs a
            // non-null name, because equals is called on it.
            ProductData dt = activity.products.get(i);
            if (dt.getProductName().equals("empty"))
            {
                activity.products.remove(i);
            }
        }
        // With a null response the fillers are still removed, so the last row may be short.
        if (products != null && products.getResponse() != null)
        {
            // Refresh complete event
            activity.gridView.onRefreshComplete();
            // addAll puts the page after the older products, which keep their order, so earlier
            // pages stay in place.
            activity.products.addAll(products.getResponse());

            // Pad the last grid row with placeholder items
            int mod = activity.products.size() % 3;
            // Same padding as the first load. Ten items after appending give mod 1, so two fillers
            // make 12.
            int addSize = (3 - mod);
            // A mod of 0 gives addSize 3, which becomes zero fillers: 9 items stay 9, while 11
            // items give mod 2, addSize 1 and one filler.
            if (addSize == 3)
            { mod = 0; } else
            { mod = addSize; }
            for (int i = 0; i < mod; i++)
            {
                // A filler is a blank ProductData whose only set field is the name "empty", which
                // is the marker the removal loop above checks.
                ProductData dt = new ProductData();
                dt.setProductName("empty");
                activity.products.add(dt);
            }
        }
        // The adapter is notified even when nothing was appended, because fillers may have been
        // removed.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String errorString)
    {
        activity.showContent();
        // Refresh complete
        activity.gridView.onRefreshComplete();
        // The products list is not touched on failure; only the message is formatted and shown.
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.format(errorString));
    }
}
