package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderWrapper;

/**
 * Confirms an order for the chosen basket items before it is placed.
 */
class OrderTask extends ApiTask {
    private final String basketItemIds;
    private final String itemIdsAndQty;
    private final int checkFrom;
    final MarketRequestManager owner;


    OrderTask(MarketRequestManager owner, Activity activity, Callback callback, String basketItemIds, String itemIdsAndQty, int checkFrom) {
        super(activity, callback);
        this.owner = owner;
        this.basketItemIds = basketItemIds;
        this.itemIdsAndQty = itemIdsAndQty;
        this.checkFrom = checkFrom;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadOrder();
    }

    public OrderWrapper loadOrder() {
        // Argument order is basket item ids, then item ids and quantities, then checkFrom.
        return owner.dataSource.confirmOrder(basketItemIds, itemIdsAndQty, checkFrom);
    }
}
