/*
 * Passes the chosen delivery date and time to OrderActivity in a long and a short form.
 */
package com.selvivia.android.market.ui;

class DeliveryTimeSelectListener implements OrderDeliveryBottomDialog.DeliveryTimeListener {

    final OrderActivity activity;

    DeliveryTimeSelectListener(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(final String date, final String time) {
        // The date must contain "("; the short form keeps only the text before it, so "A(B)" with
        // "T" gives "A(B) T" and "A T".
        activity.setDeliveryTime(date +" "+ time, date.substring(0, date.indexOf("(")) +" "+ time);
    }

    @Override
    public void onCancel() {
    }
}
