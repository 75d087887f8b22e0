/*
 * Opens the address edit screen from the address management screen when the add control is tapped,
 * using activity.activity as context.
 */
package com.selvivia.android.market.ui;

import android.view.View;

class AddressAddClickListener implements View.OnClickListener {
    final OrderAddressManageActivity activity;

    AddressAddClickListener(final OrderAddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderAddressModifyActivity.start(activity.activity);
    }

}
