/*
 * Binds orders into item_mine_order rows through BaseListAdapter. Each row shows the order id, a
 * status label, the total amount after a "¥" sign and the formatted order date, filled by index
 * into the ids from getViewIds.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.Order;
import com.selvivia.android.market.ui.adapter.base.BaseListAdapter;
import com.selvivia.android.market.util.DateUtils;

import java.util.Collection;

public class OrderAdapter extends BaseListAdapter<Order> {

    public OrderAdapter(Activity activity, Collection<Order> elements) {
        super(activity, R.layout.item_mine_order);
        setItems(elements);
    }

    @Override
    protected int[] getViewIds() {
        // The order here matches the setText indexes in bindItem: 0 id, 1 status, 2 amount, 3
        // time.
        return new int[]{R.id.order_sn_tv, R.id.order_status_tv, R.id.order_cost_tv, R.id.order_time_tv};
    }

    @Override
    protected void bindItem(int position, Order element) {
        // Concatenating with an empty string turns the id into text.
        setText(0, "" + element.getOrderId());
        // Statuses 1 to 4 map to awaiting payment, awaiting shipment, awaiting receipt and
        // completed. Any other value clears the status text, which a recycled row may still hold.
        switch (element.getStatus()){
            case 1:
                setText(1, "待付款");
                break;
            case 2:
                setText(1, "待发货");
                break;
            case 3:
                setText(1, "待收货");
                break;
            case 4:
                setText(1, "已完成");
                break;
            default:
                setText(1, "");
                break;
        }
        // The amount is appended in its default string form, with no formatting here.
        setText(2, "¥" + element.getTotalAmount());
        setText(3, DateUtils.format(element.getOrderData()));
    }
}
