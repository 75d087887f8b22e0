/*
 * Shows tracking entries in list_item_tracking rows, highlighting the first row with a blue round
 * marker and blue content and time text. Later rows get a grey marker and grey text.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.OrderTracking;
import com.selvivia.android.market.ui.adapter.base.BaseListAdapter;

import java.util.List;

public class OrderTrackingAdapter extends BaseListAdapter<OrderTracking> {

    private Activity activity;
    public OrderTrackingAdapter(Activity activity, List<OrderTracking> orderTrackings) {
        super(activity, R.layout.list_item_tracking);
        this.activity = activity;
        setItems(orderTrackings);
    }     

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.tracking_status, R.id.tracking_content, R.id.tracking_update_time};
    }

    @Override
    protected void bindItem(int position, OrderTracking element) {
        // Every bind sets both states, so a recycled row that was at position 0 loses its
        // highlight.
        getTextView(0).setBackgroundResource(position == 0 ? R.drawable.icon_round_blue : R.drawable.icon_round_grey);
        getTextView(1).setTextColor(position == 0 ? activity.getResources().getColor(R.color.app_blue) : activity.getResources().getColor(R.color.app_gray1));
        getTextView(2).setTextColor(position == 0 ? activity.getResources().getColor(R.color.app_blue) : activity.getResources().getColor(R.color.app_gray1));
        // Concatenating with "" turns each value into text; a null becomes the word "null".
        getTextView(1).setText(element.getContent() + "");
        getTextView(2).setText(element.getAddTime() + "");
    }

}
