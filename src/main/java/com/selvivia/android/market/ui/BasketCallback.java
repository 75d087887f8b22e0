/*
 * Fills the shopping-cart fragment from a basket response. It ends the pull-to-refresh indicator
 * on both success and failure, swaps the item list and toggles the empty view.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.BasketWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class BasketCallback implements Callback {

    final FragmentNavShoppingCart cart;

    BasketCallback(FragmentNavShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public void onSucceed(Object data, boolean tag) {
        onBasketLoaded((BasketWrapper) data, tag);
    }

    public void onBasketLoaded(BasketWrapper wrapper, boolean tag) {

        // Finishing the refresh first stops the pull indicator whatever the response holds.
        cart.listView.onRefreshComplete();
        cart.items.clear();
        // A null response, a null item list or zero items all count as empty. In that case the
        // total is not recomputed.
        if (wrapper.getResponse() == null || wrapper.getResponse().getBasketItems() == null || wrapper.getResponse().getBasketItems().size() <= 0) {
            cart.emptyView.setVisibility(View.VISIBLE);
        } else {
            cart.emptyView.setVisibility(View.GONE);
            cart.items.addAll(wrapper.getResponse().getBasketItems());

            cart.updateTotal();
        }
        // The adapter gets the list in both branches, so an empty basket also clears the rows on
        // screen.
        cart. adapter.setItems(cart. items);

    }

    @Override
    public void onFail(String response) {
        cart.listView.onRefreshComplete();
        CommonUtils.showErrorToast(cart.activity, PriceFormatter.parseErrorMessage(response));
    }
}
