/*
 * Stores the invoice choice from the bottom dialog in the activity and shows its title.
 */
package com.selvivia.android.market.ui;

class InvoiceSelectListener implements OrderInvoiceBottomDialog.InvoiceListener {

    final OrderActivity activity;

    InvoiceSelectListener(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInvoiceSelected(final int code, final String title) {
        // The code goes into couponId and the title into couponCode. The title is then shown in
        // invoiceView.
        activity. couponId = code;
        activity. couponCode = title;
        activity. invoiceView.setText(activity. couponCode);
    }

    @Override
    public void onCancel() {
    }
}
