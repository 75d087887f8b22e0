/*
 * Reports checkbox changes in a basket row to the adapter's listener as onSelectedChanged, passing
 * the position stored in the checkbox tag and the new checked state.
 */
package com.selvivia.android.market.ui.adapter;

import android.widget.CompoundButton;

class CartItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final BasketAdapter adapter;

    CartItemCheckListener(BasketAdapter basketAdapter) {
        adapter = basketAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.listener.onSelectedChanged(Integer.valueOf(buttonView.getTag().toString()),
                isChecked);
    }

}
