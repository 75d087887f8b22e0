/*
 * Maps the invoice radio buttons to the owner's invoiceType: the personal button sets 1 and the
 * company button sets 2.
 */
package com.selvivia.android.market.ui;

import android.widget.RadioGroup;

import com.selvivia.android.market.R;

class InvoiceTypeCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final OrderInvoiceBottomDialog owner;

    InvoiceTypeCheckListener(OrderInvoiceBottomDialog dialog)
    {
        owner = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Any other checked id, including -1 when the group is cleared, leaves invoiceType
        // unchanged.
        switch (checkedId)
        {
            case R.id.invoice_rb_personal:
                owner.invoiceType = 1;
                break;
            case R.id.invoice_rb_company:
                owner.invoiceType = 2;
                break;
        }
    }
}
