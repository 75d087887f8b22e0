package com.selvivia.android.market.ui;

import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

class SearchLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final SearchProductActivity activity;

    SearchLoadMoreListener(SearchProductActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible()
    {
        // Loads more only when an adapter exists, no request is running, noMore is false and the
        // list has items. isLoading is set first to block repeat calls.
        if ((activity.productAdapter != null) && (!activity.isLoading) && (!activity.noMore) &&
                (0 != activity.productAdapter.getCount()))
        {
            activity.isLoading = true;
            AppServices.getInstance().getCommerceService().loadHotProducts(activity.activity, activity.moreCallback);
        }

    }
}
