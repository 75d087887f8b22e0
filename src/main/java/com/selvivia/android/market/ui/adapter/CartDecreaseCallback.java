package com.selvivia.android.market.ui.adapter;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

class CartDecreaseCallback implements Callback {

    final CartDecreaseClickListener parent;
    private final int position;

    CartDecreaseCallback(CartDecreaseClickListener adapter, int pos) {
        parent = adapter;
        position = pos;
    }

    @Override
    public void onSucceed(Object reponse, boolean cached) {
        handleDecreaseSuccess((EntityWrapper) reponse, cached);
    }

    /**
     * The local quantity changes only after the server accepts the request. It subtracts one from
     * the current value instead of storing the requested one.
     */
    public void handleDecreaseSuccess(EntityWrapper result, boolean cached) {
        parent.adapter.getItem(position).setQty(
                parent.adapter.getItem(position).getQty() - 1);
        parent.adapter.setItems(parent.adapter.getItems());
        parent.adapter.listener.onDecreased(position);
    }

    /**
     * On failure the local quantity stays unchanged and nothing is shown.
     */
    @Override
    public void onFail(String message) {
    }

}
