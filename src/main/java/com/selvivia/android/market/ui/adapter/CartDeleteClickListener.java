/*
 * Forwards a tap on a basket row's product image to the adapter's listener as onRemoved, with the
 * tagged position; this class makes no server call.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

class CartDeleteClickListener implements View.OnClickListener {
    final BasketAdapter adapter;

    CartDeleteClickListener(BasketAdapter basketAdapter) {
        adapter = basketAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onRemoved(Integer.valueOf(v.getTag().toString()));
    }
}
