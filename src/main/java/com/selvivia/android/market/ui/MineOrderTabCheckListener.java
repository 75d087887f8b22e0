package com.selvivia.android.market.ui;

import android.widget.RadioGroup;

import com.selvivia.android.market.R;

class MineOrderTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MineOrderActivity activity;

    MineOrderTabCheckListener(final MineOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Each tab copies one of the activity's fields into currentStatus. An id not listed keeps the
     * earlier status. refreshOrders runs after every change.
     */
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedid) {
        switch (checkedid) {
        case R.id.rb_all:
            activity.currentStatus = activity.statusAll;
            break;
        case R.id.rb_dfk:
            activity.currentStatus = activity.statusUnpaid;
            break;
        case R.id.rb_dfh:
            activity.currentStatus = activity.statusUnshipped;
            break;
        case R.id.rb_dsh:
            activity.currentStatus = activity.statusShipped;
            break;
        case R.id.rb_ywc:
            activity.currentStatus =activity. statusReceived;
            break;
        }
        activity.refreshOrders();
    }

}
