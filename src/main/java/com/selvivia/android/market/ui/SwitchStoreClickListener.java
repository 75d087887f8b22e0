/*
 * Opens the store switcher with request code 1001, so its result returns to the launching activity
 * under that code.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.ui.base.TrackedClickListener;

class SwitchStoreClickListener extends TrackedClickListener {

    final MainActivity activity;
    SwitchStoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackedClick(View view) {
        SwitchStoreActivity.launchForResult(activity.activity, 1001);
    }
}
