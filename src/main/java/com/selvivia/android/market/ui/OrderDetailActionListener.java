package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.model.AppServices;

class OrderDetailActionListener implements View.OnClickListener {
    final MineOrderDetailActivity activity;

    OrderDetailActionListener(final MineOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the pay result of the loaded order. order must be set before the click, because its
     * id is read here.
     */
    @Override
    public void onClick(View v) {
        AppServices.getInstance().getCommerceService().loadWxPayOrderResult(activity.activity, new OrderPayResultCallback(this),
                activity.order.getOrderId());
    }
}
