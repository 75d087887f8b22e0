/*
 * Passes the select-all checkbox's new state to the cart fragment's setAllSelected.
 */
package com.selvivia.android.market.ui;

import android.widget.CompoundButton;

class CartCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final FragmentNavShoppingCart cart;

    CartCheckedListener(FragmentNavShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
        cart.setAllSelected(checked);
    }
}
