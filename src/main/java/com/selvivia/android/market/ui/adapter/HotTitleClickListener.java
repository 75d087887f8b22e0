/*
 * Opens SaleProductListActivity for the hot section when its title is tapped. The title's tagged
 * ProductData supplies the type, and the list title is fixed text.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.ui.SaleProductListActivity;

/**
 * When the title of Hot Products was clicked,then go to product list.
 */
class HotTitleClickListener implements View.OnClickListener{
    final HomeProductAdapter adapter;

    HotTitleClickListener(HomeProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A missing tag, or one that is not a ProductData, throws inside the try and the tap is
        // dropped.
        try {
            ProductData product = (ProductData)v.getTag();
            SaleProductListActivity.start(adapter.activity, product.ShowTitleType, "热销产品");
        }catch (Exception e){}
    }
}
