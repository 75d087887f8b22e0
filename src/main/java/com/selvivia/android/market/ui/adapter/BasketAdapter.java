/*
 * Binds basket items into list_item_shopcart rows and turns row taps into position-based
 * callbacks. Each control is tagged with its row position and given a small listener. The checkbox
 * and product image report straight to the CartItemListener. The decrease and increase buttons
 * first ask the commerce service to change the quantity and report back only after the request
 * succeeds. Those helper classes read this adapter's activity and listener fields.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;
import android.widget.CheckBox;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.BasketItems;
import com.selvivia.android.market.ui.adapter.base.BaseListAdapter;
import com.selvivia.android.market.util.MarketUtils;

import java.util.List;

public class BasketAdapter extends BaseListAdapter<BasketItems> {


    /**
     * Every callback passes the row position rather than the item itself.
     */
    public static interface CartItemListener {
        void onSelectedChanged(int pos, boolean selected);

        void onDecreased(int pos);

        void onIncreased(int pos);

        void onRemoved(int pos);
    }

    Activity activity;
    CartItemListener listener;

    public BasketAdapter(Activity activity, List<BasketItems> items,
                         CartItemListener callback) {
        super(activity, R.layout.list_item_shopcart);

        this.activity = activity;
        this.listener = callback;

        this.setItems(items);
    }

    @Override
    protected int[] getViewIds() {
        // The index arguments used in bindView follow this order: 0 checkbox, 1 image, 2 name, 3
        // price, 4 decrease, 5 quantity, 6 increase, 7 the row layout.
        return new int[]{
                R.id.item_select_cb,
                R.id.shopcartlist_item_img,
                R.id.shopcartlist_item_name,
                R.id.shopcartlist_item_price,
                R.id.shopcartlist_item_sub,
                R.id.shopcartlist_item_acount,
                R.id.shopcartlist_item_add,
                R.id.item_rl };
    }

    @Override
    protected void bindView(int position, BasketItems item) {
        // Keep checked state first.
        CheckBox cb = (CheckBox) findView(0);
        cb.setChecked(item.isSelected);
        cb.setTag(position);
        cb.setOnCheckedChangeListener(new CartItemCheckListener(this));

        // Show common info.
        ImageLoader.getInstance().displayImage(item.getProductImage(),
                getImageView(1), MarketUtils.getSmallImageOptions());
        getTextView(2).setText(item.getProductName());
        // The price is shown unformatted after the yuan sign.
        getTextView(3).setText("¥" + item.getPrice());

        // Show quantity and decrease/increase listeners.
        getTextView(5).setText("" + item.getQty());
        // A quantity of 1 gets the disabled background, matching CartDecreaseClickListener, which
        // sends nothing when the result would fall below 1.
        findView(4).setBackgroundResource(Integer.valueOf(item.getQty()) > 1 ? R.drawable.bg_cart_item_left_normal
                : R.drawable.bg_cart_item_left_disable);

        findView(4).setTag(position);
        findView(4).setOnClickListener(new CartDecreaseClickListener(this));

        findView(6).setTag(position);
        findView(6).setOnClickListener(new CartIncreaseClickListener(this));

        // Product image click listener.
        findView(1).setTag(position);
        // Taps on the product image are reported as removals through CartDeleteClickListener.
        findView(1).setOnClickListener(new CartDeleteClickListener(this));
    }


}
