/*
 * Wheel selection listener for OrderDeliveryBottomDialog. Each selection is logged and written to
 * the dialog's shared selectedTime field, which updateTimeText then displays.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.wheelview.WheelView;
import com.selvivia.android.market.util.CommonUtils;

/**
 * Time wheel listener. The chosen slot is stored before updateTimeText runs; confirming later
 * requires this value to be non-empty.
 */
class DeliveryTimeWheelListener extends WheelView.OnItemSelectedListener
{
    final OrderDeliveryBottomDialog dialog;

    DeliveryTimeWheelListener(OrderDeliveryBottomDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int selectedIndex, String item)
    {
        // The index is only logged; the item string is the only value the dialog keeps.
        CommonUtils.logDebug("[Time]selectedIndex: " + selectedIndex + ", item: " + item);
        dialog.selectedTime = item;
        dialog.updateTimeText();
    }
}
