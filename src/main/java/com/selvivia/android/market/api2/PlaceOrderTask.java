/*
 * Background task that forwards an order's fields to owner.dataSource.placeOrder and returns the
 * OrderResultWrapper. ApiTask treats a null reply or a non-zero meta status as failure and
 * otherwise passes the wrapper to onSucceed on the main thread. The task checks none of the
 * values: ids, payment, invoice fields and delivery time go out exactly as the caller gave them.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderResultWrapper;

/**
 * Places an order. The nine values go to DataQuery.placeOrder unchanged and in order.
 */
class PlaceOrderTask extends ApiTask {
    private final String basketItemIds;
    private final int addressId;
    private final String deliveryTime;
    private final int payment;
    private final String content;
    private final String invoiceName;
    private final int invoiceType;
    private final String itemIdsAndQty;
    private final int checkFrom;
    final MarketRequestManager owner;


    /**
     * The values after callback are stored in the same order in which placeOrder later passes them
     * on.
     */
    PlaceOrderTask(MarketRequestManager owner, Activity activity, Callback callback, String basketItemIds, int addressId, String deliveryTime, int payment, String content, String invoiceName, int invoiceType, String itemIdsAndQty, int checkFrom) {
        super(activity, callback);
        this.owner = owner;
        this.basketItemIds = basketItemIds;
        this.addressId = addressId;
        this.deliveryTime = deliveryTime;
        this.payment = payment;
        this.content = content;
        this.invoiceName = invoiceName;
        this.invoiceType = invoiceType;
        this.itemIdsAndQty = itemIdsAndQty;
        this.checkFrom = checkFrom;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return placeOrder();
    }

    /**
     * Runs on ApiTask's executor thread when reached through runInBackground.
     */
    public OrderResultWrapper placeOrder() {
        // The nine arguments mix Strings and ints, so the compiler catches only swaps between
        // different types. Keep this order in step with DataQuery.placeOrder.
        return owner.dataSource.placeOrder(basketItemIds, addressId, deliveryTime, payment, content, invoiceName, invoiceType, itemIdsAndQty, checkFrom);
    }
}
