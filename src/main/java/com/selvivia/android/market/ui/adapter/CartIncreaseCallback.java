/*
 * Completes a quantity increase sent by CartIncreaseClickListener. Once the server reports
 * success, it writes the requested quantity into the item at the captured position and calls
 * onIncreased.
 */
package com.selvivia.android.market.ui.adapter;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

class CartIncreaseCallback implements Callback {

    final CartIncreaseClickListener parent;
    private final int position;
    private final int quantity;

    CartIncreaseCallback(CartIncreaseClickListener listener, int pos, int qty) {
        parent = listener;
        position = pos;
        quantity = qty;
    }

    @Override
    public void onSucceed(Object reponse, boolean cached) {
        handleIncreaseSuccess((EntityWrapper) reponse, cached);
    }

    /**
     * Stores the quantity the server accepted as the local quantity, then hands the same list
     * back to setItems.
     */
    public void handleIncreaseSuccess(EntityWrapper result, boolean cached) {
        // As on the decrease path, this assumes the row at position is still the same item.
        parent.adapter.getItem(position).setQty(quantity);
        parent.adapter.setItems(parent.adapter.getItems());
        parent.adapter.listener.onIncreased(position);
    }

    /**
     * Failure leaves the item unchanged and fires no callback.
     */
    @Override
    public void onFail(String message) {
    }

}
