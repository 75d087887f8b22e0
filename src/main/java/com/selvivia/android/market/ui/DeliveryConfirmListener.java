/*
 * Confirm button of the delivery-time bottom dialog. It checks that a time was chosen, then passes
 * the owner's chosen day and time to its callback and closes the dialog.
 */
package com.selvivia.android.market.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.selvivia.android.market.util.CommonUtils;

class DeliveryConfirmListener implements View.OnClickListener
{
    final OrderDeliveryBottomDialog owner;

    private final Dialog dialog;

    DeliveryConfirmListener(OrderDeliveryBottomDialog owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // When no time is chosen (null or empty), the dialog stays open and an error toast is
        // shown instead.
        if (TextUtils.isEmpty(owner.selectedTime))
        {
            CommonUtils.showErrorToast(owner.context, "请选择送货时间");
        }
        else
        {
            owner.callback.onTimeSelected(owner.selectedDay, owner.selectedTime);
            dialog.dismiss();
        }
    }
}
