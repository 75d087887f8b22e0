/*
 * Opens the product search screen with -1 as its argument whenever the bound view is clicked.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.ui.base.TrackedClickListener;

class SearchClickListener extends TrackedClickListener {

    final MainActivity activity;
    SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackedClick(View view) {
        SearchProductActivity.launch(activity.activity, -1);
    }
}
