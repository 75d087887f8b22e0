/*
 * Opens SaleProductListActivity when a section title other than the hot one is tapped. It passes
 * the tagged ProductData's ShowTitleType and ShowTitleString, so the list shows that section under
 * its own title.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.ui.SaleProductListActivity;

/**
 * When the title of Sale Products was clicked,then go to product list.
 */
class SaleTitleClickListener implements View.OnClickListener{
    final HomeProductAdapter adapter;

    SaleTitleClickListener(HomeProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A missing tag, or one that is not a ProductData, throws inside the try and the tap does
        // nothing.
        try {
            ProductData product = (ProductData) v.getTag();
            SaleProductListActivity.start(adapter.activity, product.ShowTitleType, product.ShowTitleString);
        }catch (Exception e){}
    }
}
