/*
 * Handles taps on a home-list cart button. It reads the ProductData that HomeProductAdapter set as
 * the view's tag and, for a real product and a logged-in user, asks the commerce service to add it
 * to the user's basket. AddToCartCallback reports the result.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.util.CommonUtils;

/**
 * Add product to shopping cart when click on the button.
 */
class AddToCartClickListener implements View.OnClickListener {
    final HomeProductAdapter adapter;

    AddToCartClickListener(HomeProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Placeholder slots carry a ProductData tagged "empty"; they and a null tag are skipped,
        // and the login check runs last, only for real products.
        ProductData product = (ProductData) v.getTag();
        //If product is not null,then add it to shopping basket.
        if (product != null && !"empty".equals(product.getTag())
                && !CommonUtils.redirectToLoginIfNeeded(adapter.activity)) {
            int basketId = AppServices.getInstance().getUserService().getLogin().getBasketId();
            // Quantity is fixed at 1 and the SKU is always the first in the list, so the product
            // needs at least one SKU.
            AppServices.getInstance().getCommerceService().addToCart(adapter.activity,
                    new AddToCartCallback(AddToCartClickListener.this), basketId,
                    product.getSkuList().get(0).getSkuId(), 1);
        }
    }

}
