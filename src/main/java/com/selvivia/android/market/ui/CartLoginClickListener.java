/*
 * Sends the user to login through CommonUtils. The return value is ignored, so the click does
 * nothing more either way.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.util.CommonUtils;

class CartLoginClickListener implements View.OnClickListener {

    final FragmentNavShoppingCart cart;

    CartLoginClickListener(FragmentNavShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.redirectToLoginIfNeeded(cart.activity);
    }
}
