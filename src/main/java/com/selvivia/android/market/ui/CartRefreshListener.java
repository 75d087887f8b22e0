/*
 * Reloads the cart from the server when the user pulls the cart list to refresh.
 */
package com.selvivia.android.market.ui;

import android.widget.ListView;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

class CartRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final FragmentNavShoppingCart cart;

    CartRefreshListener(FragmentNavShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        cart.loadCart();
    }
}
