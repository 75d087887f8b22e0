/*
 * Handles the payment options in the order screen's payment dialog. The option views carry ids 0
 * and 1.
 */
package com.selvivia.android.market.ui;

import android.view.View;

class OrderDialogOptionClickListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderDialogOptionClickListener(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Id 0 selects payment method 1 and id 1 selects method 2. Any other id does nothing and
        // leaves the dialog open.
        switch (v.getId()) {
        case 0:
            activity.paymentDialog.dismiss();
            activity.setPaymentMethod(1);
            break;

        case 1:
            activity.paymentDialog.dismiss();
            activity.  setPaymentMethod(2);
            break;
        }
    }

}
