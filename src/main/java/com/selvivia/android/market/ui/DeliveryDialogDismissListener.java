/*
 * Closes the delivery bottom dialog when its view is clicked, without calling the owner's
 * callback, so no day or time is reported.
 */
package com.selvivia.android.market.ui;

import android.app.Dialog;
import android.view.View;

class DeliveryDialogDismissListener implements View.OnClickListener
{
    final OrderDeliveryBottomDialog owner;

    private final Dialog dialog;

    DeliveryDialogDismissListener(OrderDeliveryBottomDialog owner, Dialog dialog)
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
