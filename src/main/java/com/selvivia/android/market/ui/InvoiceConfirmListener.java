/*
 * Confirm button of the invoice bottom dialog. It reads the title field into the owner, then
 * either shows an error toast or reports the type and title to the owner's callback and closes the
 * dialog.
 */
package com.selvivia.android.market.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.selvivia.android.market.util.CommonUtils;

class InvoiceConfirmListener implements View.OnClickListener
{
    final OrderInvoiceBottomDialog owner;

    private final Dialog dialog;

    InvoiceConfirmListener(OrderInvoiceBottomDialog owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The title is copied to the owner before the emptiness check, so the owner keeps the last
        // text typed even when it is rejected.
        owner.invoiceTitle = owner.titleEdit.getText().toString();

        if (TextUtils.isEmpty(owner.invoiceTitle))
        {
            CommonUtils.showErrorToast(owner.context, "请输入发票抬头");
        }
        else
        {
            owner.callback.onInvoiceSelected(owner.invoiceType, owner.invoiceTitle);
            dialog.dismiss();
        }
    }
}
