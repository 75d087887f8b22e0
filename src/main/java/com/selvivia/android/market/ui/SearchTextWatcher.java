/*
 * Runs the search once DebounceListener reports a pause in typing. A non-blank query calls
 * searchProduct and shows the result list. A blank query empties the adapter and hides both the
 * list and its next-page view.
 */
package com.selvivia.android.market.ui;

import android.text.TextUtils;
import android.view.View;

import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.util.DebounceListener;

import java.util.ArrayList;

/**
 * 搜索框动态输入后回调.
 */
class SearchTextWatcher implements DebounceListener.Listener
{
    final SearchProductActivity activity;

    SearchTextWatcher(SearchProductActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDebounce(CharSequence s)
    {
        // The query is read from searchEditText rather than from s, and trimmed, so input of only
        // spaces counts as blank.
        String key = activity.searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(key))
        {
            activity.searchProduct(key);
            activity.searchListView.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.productAdapter.setProducts(new ArrayList<ProductData>());
            activity.searchListView.setVisibility(View.GONE);
            activity.listNextView.setVisibility(View.GONE);
        }
    }
}
