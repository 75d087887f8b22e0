/*
 * Product click handler for HomeProductAdapter. It reads the ProductData from the clicked view's
 * tag and opens that product's detail page in the adapter's activity.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.ui.ProductDetailActivity;

class HomeProductDetailClickListener implements View.OnClickListener{
    final HomeProductAdapter adapter;

    HomeProductDetailClickListener(HomeProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a ProductData or null; a tag of any other type makes this cast throw.
        ProductData product = (ProductData)v.getTag();
        // Placeholder slots tagged "empty" open nothing. Otherwise the product's detail page
        // starts.
        if(product != null && !"empty".equals(product.getTag())){
            ProductDetailActivity.start(adapter.activity,product.getProductId());
        }
    }
}
