/*
 * Closes the invoice bottom dialog when its view is clicked, without calling the owner's callback,
 * so no invoice type or title is reported.
 */
package com.selvivia.android.market.ui;

import android.app.Dialog;
import android.view.View;

class InvoiceDialogDismissListener implements View.OnClickListener
{
    final OrderInvoiceBottomDialog owner;

    private final Dialog dialog;

    InvoiceDialogDismissListener(OrderInvoiceBottomDialog owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
