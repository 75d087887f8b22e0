/*
 * Handles a tap on an address row's delete button. It reads the row position from the button's tag
 * and asks for confirmation in an InquiryDialog. The positive button hands the address id and
 * position to ConfirmDeleteClickListener, and the negative button only dismisses.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.widget.InquiryDialog;
import com.selvivia.android.market.util.DismissDialogClickListener;

class DeleteAddressClickListener implements View.OnClickListener{
    final OrderAddressAdapter adapter;

    DeleteAddressClickListener(OrderAddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A missing or non-numeric tag leaves position at -1, and the tap is ignored.
        int position = -1;
        try {
            position = Integer.valueOf(v.getTag().toString());
        } catch (Exception e) {
        }
        if(position < 0) return;
        // The id is taken now, so the confirm listener gets the address of the row that was
        // tapped.
        final int id = adapter.addresses.get(position).getAddressId();
        new InquiryDialog.Builder(adapter.activity)
                .setTitleRes(R.string.hint)
                .setMessageRes(R.string.hint_delete)
                .setNegativeButtonRes(R.string.negative, new DismissDialogClickListener())
                .setPositiveButtonRes(R.string.positive, new ConfirmDeleteClickListener(DeleteAddressClickListener.this,id,position))
                .create()
                .show();
    }
}
