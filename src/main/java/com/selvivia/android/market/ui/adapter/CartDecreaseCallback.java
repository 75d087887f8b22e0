/*
 * Completes a quantity decrease after the server call made by CartDecreaseClickListener. It keeps
 * the row position and requested quantity from click time. On success it writes that quantity into
 * the item, sets the adapter's items again and calls the listener's onDecreased.
 */
package com.selvivia.android.market.ui.adapter;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

class CartDecreaseCallback implements Callback {

    final CartDecreaseClickListener parent;
    private final int position;
    private final int quantity;

    CartDecreaseCallback(CartDecreaseClickListener listener, int pos, int qty) {
        parent = listener;
        position = pos;
        quantity = qty;
    }

    @Override
    public void onSucceed(Object reponse, boolean cached) {
        handleDecreaseSuccess((EntityWrapper) reponse, cached);
    }

    /**
     * The local quantity changes only after the server accepts the request. It stores the
     * requested quantity.
     */
    public void handleDecreaseSuccess(EntityWrapper result, boolean cached) {
        // Position is the index captured at click time, so this relies on the same item still
        // sitting there when the reply arrives.
        parent.adapter.getItem(position).setQty(quantity);
        parent.adapter.setItems(parent.adapter.getItems());
        parent.adapter.listener.onDecreased(position);
    }

    /**
     * On failure the local quantity is left unchanged and no listener callback is made.
     */
    @Override
    public void onFail(String message) {
    }

}
