/*
 * Opens the order detail screen for the tapped row of the order list.
 */
package com.selvivia.android.market.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selvivia.android.market.model.entity.Order;

class MineOrderItemClickListener implements AdapterView.OnItemClickListener {

    final MineOrderActivity activity;

    MineOrderItemClickListener(final MineOrderActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions run one ahead of the orders index, so position 1 opens orders.get(0).
        String orderId = ((Order) activity.orders.get(position - 1)).getOrderId();
        MineOrderDetailActivity.start(activity.activity, orderId);
    }
}
