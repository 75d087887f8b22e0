/*
 * Lists a user's order addresses, each row showing receiver, phone and address, with edit and
 * delete buttons and a default marker, and reuses rows through OrderAddressViewHolder. Each button
 * and the row body carry the row position as their tag. The edit, delete, default and select
 * listeners parse that position to find the address in the shared addresses list. Tapping the row
 * body selects the address only while OrderAddressManageActivity.forResult is set.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.OrderAddress;
import com.selvivia.android.market.ui.OrderAddressManageActivity;

import java.util.List;

public class OrderAddressAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Package-private so the listeners can reach the activity and look up addresses by position.
     */
    Activity activity;
    List<OrderAddress> addresses;

    public OrderAddressAdapter(Activity activity, List<OrderAddress> addresses) {
        this.activity = activity;
        this.addresses = addresses;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        // addresses must be non-null for the count.
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are address ids.
        return addresses.get(position).getAddressId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderAddressViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_address_list_item, null);
            holder = new OrderAddressViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderAddressViewHolder) convertView.getTag();
        }
        // With a null list or a position beyond its size, getView returns null instead of a row.
        if (addresses == null || addresses.size() < position) {
            convertView = null;
            return convertView;
        }
        OrderAddress address = addresses.get(position);
        holder.receiverName.setText(address.getReceiver());
        holder.receiverPhone.setText(address.getPhone());
        holder.receiverAddress.setText(address.getAddress());
        // Positions are stored as boxed Integers; the listeners read them back through toString
        // and Integer.valueOf.
        holder.editButton.setTag(position);
        // New listeners are made on every bind; each holds only the adapter and finds its address
        // by the tag's position.
        holder.editButton.setOnClickListener(new EditAddressClickListener(this));
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(new DeleteAddressClickListener(this));
        holder.checkBox.setTag(position);
        // The default state is drawn as a left compound drawable, checked or normal, on a plain
        // TextView.
        holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(
                address.isIsDefault() ? R.drawable.checkbox_checked : R.drawable.checkbox_normal, 0, 0, 0);
        holder.checkBox.setOnClickListener(new DefaultAddressClickListener(this));
        holder.itemLayout.setTag(position);
        // forResult is a static flag read on every bind; when it is false the row body is made
        // unclickable instead of getting a listener.
        if (OrderAddressManageActivity.forResult) {
            holder.itemLayout.setOnClickListener(new SelectAddressClickListener(this));
        } else {
            holder.itemLayout.setClickable(false);
        }
        return convertView;
    }

    /**
     * Holds one row's views; the private checkBox and itemLayout are still reachable from the
     * adapter because nested-class members are.
     */
    public static class OrderAddressViewHolder {
        public TextView receiverName;
        public TextView receiverPhone;
        public TextView receiverAddress;
        public Button deleteButton;
        public Button editButton;
        private TextView checkBox;
        private View itemLayout;

        public void bindViews(View view) {
            itemLayout = view.findViewById(R.id.order_address_list_item_ll);
            receiverName = (TextView) view.findViewById(R.id.my_address_order_receiver_name);
            receiverPhone = (TextView) view.findViewById(R.id.my_address_order_receiver_phone);
            receiverAddress = (TextView) view.findViewById(R.id.my_address_order_receiver_address);
            deleteButton = (Button) view.findViewById(R.id.my_orders_item_del_btn);
            editButton = (Button) view.findViewById(R.id.my_orders_item_edit_btn);
            checkBox = (TextView) view.findViewById(R.id.my_orders_item_cb);
        }
    }
}
