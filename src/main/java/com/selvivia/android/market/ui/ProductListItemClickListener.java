/*
 * Opens the detail screen for the tapped product in the product list.
 */
package com.selvivia.android.market.ui;

import android.view.View;
import android.widget.AdapterView;

class ProductListItemClickListener implements AdapterView.OnItemClickListener {

    final MineCommunityFreshProductListActivity activity;

    ProductListItemClickListener(final MineCommunityFreshProductListActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Only positions 1 to size map to products. With 3 products, positions 1 to 3 open indexes
        // 0 to 2. Position 0 and position 4 are ignored.
        if(position <= activity.productList.size()&&position>=1){
        String productId =activity. productList.get(position-1).getProductId();
        MineCommunityFreshDetailActivity.start(activity.activity, productId);
        }
    }
}
