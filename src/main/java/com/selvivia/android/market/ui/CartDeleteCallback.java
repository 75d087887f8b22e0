/*
 * Completes a basket-item removal request. On success it shows a tip to the user and then removes
 * the selected rows from the local cart.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CartResultWrapper;
import com.selvivia.android.market.ui.widget.TipsDialogs;

class CartDeleteCallback implements Callback {

    final CartDeleteClickListener deleteClick;

    CartDeleteCallback(CartDeleteClickListener deleteClick) {
        this.deleteClick = deleteClick;
    }

    @Override
    public void onSucceed(Object data, boolean tag) {
        onDeleteSuccess((CartResultWrapper) data, tag);

    }

    public void onDeleteSuccess(CartResultWrapper wrapper, boolean tag) {
        TipsDialogs.showTips(deleteClick.cart.activity, "删除成功！");
        // The local rows are removed only after the server confirms. Because onFail does nothing,
        // a failed request leaves the selection as it was, with no message.
        deleteClick.cart.deleteSelected();
    }

    @Override
    public void onFail(String response) {
    }
}
