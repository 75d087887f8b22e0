/*
 * Collects the selected cart items into one ";"-separated id string and asks the commerce service
 * to confirm an order for them. This happens only for a logged-in user, and the reply goes to
 * CartSubmitCallback.
 */
package com.selvivia.android.market.ui;

import android.text.TextUtils;
import android.view.View;

import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.BasketItems;
import com.selvivia.android.market.util.CommonUtils;

import java.util.List;

class CartSubmitClickListener implements View.OnClickListener {

    final FragmentNavShoppingCart cart;

    CartSubmitClickListener(FragmentNavShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(View view) {
        // Proceeds only when redirectToLoginIfNeeded returns false.
        if (!CommonUtils.redirectToLoginIfNeeded(cart.activity)) {
            String basketItemIds = "";
            // 获取选中商品的IDs；
            List<BasketItems> items = cart.getSelectedItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected == true) {
                    // Index 0 gets no separator, so selected items 0 and 1 with ids 5 and 9 give
                    // "5;9".
                    if (i==0) {
                        basketItemIds += items.get(i).getBasketItemId();    
                    }else{
                        basketItemIds += ";"  + items.get(i).getBasketItemId();
                    }                    
                }
            }

            // An empty id string sends no request. The order is confirmed with an empty extra
            // argument and the mode value 1.
            if (!TextUtils.isEmpty(basketItemIds)) {
                AppServices.getInstance()
                           .getCommerceService()
                           .confirmOrder(cart.activity, new CartSubmitCallback(this), basketItemIds, "", 1);
            }
        }
    }
}
