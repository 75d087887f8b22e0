/*
 * Reacts to the day wheel of the delivery dialog by storing the selected item as the owner's
 * selectedDay and asking the owner to refresh its time text.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.ui.widget.wheelview.WheelView;
import com.selvivia.android.market.util.CommonUtils;

class DeliveryDateSelectListener extends WheelView.OnItemSelectedListener
{
    final OrderDeliveryBottomDialog dialog;

    DeliveryDateSelectListener(OrderDeliveryBottomDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int selectedIndex, String item)
    {
        CommonUtils.logDebug("[Date]selectedIndex: " + selectedIndex + ", item: " + item);
        // selectedDay must be set before updateTimeText so that the refresh sees the new day.
        dialog.selectedDay = item;
        dialog.updateTimeText();
    }
}
