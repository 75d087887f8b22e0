/*
 * Handles taps on ProductDetailActivity's SKU views. It reads the ProductSku stored as the view's
 * tag, records its id as selectedSkuId and shows its details.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.model.entity.ProductSku;

class ProductSkuClickListener implements View.OnClickListener
{
    final ProductDetailActivity activity;

    ProductSkuClickListener(ProductDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Every view using this listener must carry its ProductSku as the tag; any other tag type
        // makes this cast throw.
        ProductSku productSku = (ProductSku) view.getTag();
        activity.selectedSkuId = productSku.getSkuId();
        // 显示选中的SKU信息
        activity.showSkuInfo(productSku);
    }
}
