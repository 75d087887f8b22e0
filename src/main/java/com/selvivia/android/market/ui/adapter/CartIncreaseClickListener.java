/*
 * Handles a basket row's increase button by requesting the current quantity plus one from the
 * commerce service.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.model.AppServices;

class CartIncreaseClickListener implements View.OnClickListener {

    final BasketAdapter adapter;

    CartIncreaseClickListener(BasketAdapter basketAdapter) {
        adapter = basketAdapter;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.valueOf(v.getTag().toString());
        // No upper bound is checked on this side, so a quantity of 2 requests 3. The local value
        // changes only in CartIncreaseCallback.
        int quantity = adapter.getItem(position).getQty() + 1;

        // Send quantity change request to server side.
        AppServices
                .getInstance()
                .getCommerceService()
                .updateBasketItemQty(adapter.activity, new CartIncreaseCallback(this, position, quantity),
                        adapter.getItem(position).getBasketId(),
                        adapter.getItem(position).getBasketItemId(), quantity);
    }

}
