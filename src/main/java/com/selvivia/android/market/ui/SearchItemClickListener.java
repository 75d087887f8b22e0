/*
 * Receives item taps on SearchProductActivity's result list. The handler body is empty, so tapping
 * a result does nothing here.
 */
package com.selvivia.android.market.ui;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchProductActivity activity;

    SearchItemClickListener(SearchProductActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long row)
    {
    }
}
