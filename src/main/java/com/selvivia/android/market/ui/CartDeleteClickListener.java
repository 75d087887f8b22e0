/*
 * Sends the selected cart items to the commerce service for removal once the user is logged in.
 * The server's reply goes to CartDeleteCallback.
 */
package com.selvivia.android.market.ui;

import android.text.TextUtils;
import android.view.View;

import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.BasketItems;
import com.selvivia.android.market.util.CommonUtils;

import java.util.List;

class CartDeleteClickListener implements View.OnClickListener {

    final FragmentNavShoppingCart cart;

    CartDeleteClickListener(FragmentNavShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(View view) {
        // The rest runs only when redirectToLoginIfNeeded returns false; otherwise the click ends
        // there.
        if (!CommonUtils.redirectToLoginIfNeeded(cart.activity)) {
            String basketItemIds = "";
            // 获取选中商品的IDs；
            List<BasketItems> items = cart.getSelectedItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected) {
                    // Every id is prefixed with ";", so ids 5 and 9 produce ";5;9".
                    basketItemIds += ";" + items.get(i).getBasketItemId();
                }
            }

            // With no selected items the string stays empty and no request is sent.
            if (!TextUtils.isEmpty(basketItemIds)) {
                AppServices.getInstance()
                           .getCommerceService()
                           .removeBasketItems(cart.activity, new CartDeleteCallback(this), basketItemIds);
            }
        }
    }
}
