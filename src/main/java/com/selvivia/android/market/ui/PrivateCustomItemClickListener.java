/*
 * Opens MineCommunityFreshDetailActivity for the tapped item in the custom-made grid, using the
 * tap position as the index into the activity's products list.
 */
package com.selvivia.android.market.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selvivia.android.market.model.entity.ProductData;

/**
 * 个人定制GridView的Item点击事件.
 */
class PrivateCustomItemClickListener implements AdapterView.OnItemClickListener
{
    final PrivateCustomActivity activity;

    PrivateCustomItemClickListener(PrivateCustomActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // Positions are used directly as list indexes and only negative ones are rejected, so the
        // adapter must show products in list order.
        if (position >= 0)
        {
            ProductData product = activity.products.get(position);
            MineCommunityFreshDetailActivity.start(activity.activity, product.getProductId());
        }
    }
}
