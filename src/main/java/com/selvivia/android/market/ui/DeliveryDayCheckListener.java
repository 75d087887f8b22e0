/*
 * Records which delivery day radio button is checked as a text label in the activity's
 * deliveryTime.
 */
package com.selvivia.android.market.ui;

import android.widget.RadioGroup;

import com.selvivia.android.market.R;

class DeliveryDayCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MineCommunityFreshDetailActivity activity;

    DeliveryDayCheckListener(final MineCommunityFreshDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Ids other than mze and mzw leave deliveryTime as it was. SubmitOrderCallback later
        // copies this value onto the order.
        switch (checkedId) {
        case R.id.mze:
            activity. deliveryTime = "每周二";
            break;
        case R.id.mzw:
            activity. deliveryTime = "每周五";
            break;
        }
    }
}
