/*
 * Handles the cart button in a product list row. It reads the ProductData from the view tag and
 * sends the user to login when needed. Otherwise it adds one unit of the product's first SKU to
 * the logged-in user's basket.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.util.CommonUtils;

class ProductAddToCartListener implements View.OnClickListener {

    final ProductListAdapter adapter;

    ProductAddToCartListener(ProductListAdapter listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public void onClick(View v) {
        ProductData productData = (ProductData) v.getTag();
        if (null == productData) {
            return;
        }

        // Check login state first.
        if (CommonUtils.redirectToLoginIfNeeded(adapter.activity)) {
            return;
        }

        // Get current basket for current user.
        int basketId = AppServices.getInstance().getUserService().getLogin().getBasketId();

        // Add default sku to cart.
        AppServices
                .getInstance()
                .getCommerceService()
                .addToCart(adapter.activity, new ProductAddToCartCallback(this),
                        basketId, productData.getSkuList().get(0).getSkuId(), 1);
    }

}
