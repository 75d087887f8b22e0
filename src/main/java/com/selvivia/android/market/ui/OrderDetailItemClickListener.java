/*
 * Opens the product detail screen for an item tapped on the order detail screen.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.model.entity.OrderItems;

class OrderDetailItemClickListener implements View.OnClickListener {

    final MineOrderDetailActivity activity;

    OrderDetailItemClickListener(final MineOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be the OrderItems bound to that row.
        OrderItems item = (OrderItems) v.getTag();
        ProductDetailActivity.start(activity.activity, item.getProductId());
    }
}
