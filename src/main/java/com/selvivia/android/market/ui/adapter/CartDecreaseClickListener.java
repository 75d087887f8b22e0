/*
 * Handles a basket row's decrease button by asking the commerce service for the current quantity
 * minus one. The CartDecreaseCallback it passes applies the new quantity locally only on success.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.model.AppServices;

class CartDecreaseClickListener implements View.OnClickListener {

    final BasketAdapter adapter;

    CartDecreaseClickListener(BasketAdapter basketAdapter) {
        adapter = basketAdapter;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.valueOf(v.getTag().toString());
        int quantity = adapter.getItem(position).getQty() - 1;

        // A quantity of 1 would become 0, so nothing is sent; a quantity of 3 sends 2.
        if (quantity < 1) {
            return;
        }

        // Send quantity change request to server side.
        AppServices
                .getInstance()
                .getCommerceService()
                .updateBasketItemQty(adapter.activity, new CartDecreaseCallback(this, position, quantity),
                        adapter.getItem(position).getBasketId(),
                        adapter.getItem(position).getBasketItemId(), quantity);
    }

}
