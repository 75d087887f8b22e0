/*
 * Opens the product detail screen for a tapped cart row.
 */
package com.selvivia.android.market.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selvivia.android.market.model.entity.BasketItems;

class CartItemClickListener implements AdapterView.OnItemClickListener {

    final FragmentNavShoppingCart cart;

    CartItemClickListener(FragmentNavShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of indices in items, so position 1 maps to items.get(0).
        BasketItems itemEntity = cart.items.get(position - 1);
        ProductDetailActivity.start(cart.activity, itemEntity.getProductId());
    }
}
