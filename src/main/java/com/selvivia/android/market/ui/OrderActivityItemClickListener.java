/*
 * Opens the product detail screen for an order item tapped on the order screen.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.model.entity.OrderItems;

class OrderActivityItemClickListener implements View.OnClickListener {

    final OrderActivity activity;

    OrderActivityItemClickListener(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's tag must hold an OrderItems; its product id selects the product.
        OrderItems item = (OrderItems) v.getTag();
        ProductDetailActivity.start(activity.activity, item.getProductId());
    }
}
