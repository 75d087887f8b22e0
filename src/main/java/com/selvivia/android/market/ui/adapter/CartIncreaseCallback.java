package com.selvivia.android.market.ui.adapter;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

class CartIncreaseCallback implements Callback {

    final CartIncreaseClickListener parent;
    private final int position;

    CartIncreaseCallback(CartIncreaseClickListener adapter, int pos) {
        parent = adapter;
        position = pos;
    }

    @Override
    public void onSucceed(Object reponse, boolean cached) {
        handleIncreaseSuccess((EntityWrapper) reponse, cached);
    }

    /**
     * Adds one to the current local quantity after the server accepts, then hands the same list
     * back to setItems.
     */
    public void handleIncreaseSuccess(EntityWrapper result, boolean cached) {
        parent.adapter.getItem(position).setQty(
                parent.adapter.getItem(position).getQty() + 1);
        parent.adapter.setItems(parent.adapter.getItems());
        parent.adapter.listener.onIncreased(position);
    }

    /**
     * On failure the local quantity stays unchanged and nothing is shown.
     */
    @Override
    public void onFail(String message) {
    }

}
