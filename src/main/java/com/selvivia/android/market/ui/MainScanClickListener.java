/*
 * Opens the scan screen when the view with id tab_scan is clicked. Clicks are delivered through
 * onTrackedClick from TrackedClickListener.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.base.TrackedClickListener;

class MainScanClickListener extends TrackedClickListener {

    final MainActivity activity;
    MainScanClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackedClick(View view) {
        // Only tab_scan reacts. Any other view id sharing this listener is ignored.
        switch (view.getId()) {
            case R.id.tab_scan:
                CaptureActivity.start(activity.activity);
                break;
            default:
                break;
        }
    }
}
