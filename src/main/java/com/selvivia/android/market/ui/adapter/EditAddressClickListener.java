/*
 * Opens OrderAddressModifyActivity to edit the address whose list position is stored in the tapped
 * button's tag, passing request code 1015 and that position.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.ui.OrderAddressModifyActivity;

class EditAddressClickListener implements View.OnClickListener{
    final OrderAddressAdapter adapter;

    EditAddressClickListener(OrderAddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A missing or non-numeric tag leaves -1, and the tap does nothing.
        int position = -1;
        try {
            position = Integer.valueOf(v.getTag().toString());
        } catch (Exception e) {
        }
        if(position < 0) return;
        OrderAddressModifyActivity.startForEdit(adapter.activity, 1015,adapter.addresses.get(position),position);
    }
}
