/*
 * Routes row events from BasketAdapter back to FragmentNavShoppingCart, which owns the items list,
 * the submit button and the total.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.adapter.BasketAdapter;

/**
 * Adapter callbacks for cart rows; quantity changes recompute the total and the tab's badge.
 */
class CartAdapterListener implements BasketAdapter.CartItemListener {

    final FragmentNavShoppingCart cart;

    CartAdapterListener(FragmentNavShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public void onDecreased(int position) {
        // The host activity must be a MainActivity, because the cast on the next line would fail
        // for any other host.
        cart.updateTotal();
        ((MainActivity) cart.activity).refreshUnreadBadge();
    }

    @Override
    public void onRemoved(int position) {
        // Despite the callback's name, this opens the product detail screen for that row's
        // product.
        ProductDetailActivity.start(cart.activity, cart.items.get(position).getProductId());
    }

    @Override
    public void onSelectedChanged(int postion, boolean isSelected) {
        // The index is checked before writing, so an out-of-range position skips the update. The
        // button text and the total are still refreshed.
        if (cart.items.size() > postion) {

            cart.items.get(postion).isSelected = isSelected;
        }

        // The submit label is the cart_submit string formatted with the number of selected items,
        // so three selected rows put 3 into the string.
        cart.submitButton.setText(String.format(cart.getResources().getString(R.string.cart_submit), cart. getSelectedItems().size()));
        cart.updateTotal();
    }

    @Override
    public void onIncreased(int position) {
        cart.updateTotal();
        ((MainActivity) cart.activity).refreshUnreadBadge();
    }
}
