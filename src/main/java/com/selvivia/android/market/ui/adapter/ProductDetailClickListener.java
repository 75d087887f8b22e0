/*
 * Opens ProductDetailActivity for the ProductData stored in a product row's tag, and ignores taps
 * on views with no tag.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.ui.ProductDetailActivity;

class ProductDetailClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;

    ProductDetailClickListener(ProductListAdapter listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public void onClick(View v) {
        // ProductListAdapter.bindView sets this tag; a tag of any other type would throw on the
        // cast.
        ProductData productData = (ProductData) v.getTag();
        if (null == productData) {
            return;
        }

        // Goto product detail page.
        ProductDetailActivity.start(adapter.activity, productData.getProductId());
    }

}
