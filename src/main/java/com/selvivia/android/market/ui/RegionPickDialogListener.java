/*
 * Puts the district picked in the dialog into the province field, then closes the dialog.
 */
package com.selvivia.android.market.ui;

import android.content.DialogInterface;

class RegionPickDialogListener implements DialogInterface.OnClickListener {
    final OrderAddressModifyActivity activity;

    RegionPickDialogListener(final OrderAddressModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which indexes districts, so item 2 shows districts[2].
        activity.provinceView.setText(activity. districts[which]);
        dialog.dismiss();
    }

}
