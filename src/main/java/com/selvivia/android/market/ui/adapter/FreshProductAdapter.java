/*
 * Lists products in list_item_community_fresh_product rows through BaseListAdapter, filling index
 * 0 with the product name and index 1 with the product image.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.ui.adapter.base.BaseListAdapter;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.MarketUtils;

import java.util.Collection;

public class FreshProductAdapter extends BaseListAdapter<ProductData> {
    /**
     * Kept for the screen width, which sizes each image.
     */
    private Activity activity;

    public FreshProductAdapter(Activity activity, Collection<ProductData> elements) {
        super(activity, R.layout.list_item_community_fresh_product);
        this.activity = activity;
        setItems(elements);
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.fresh_name, R.id.fresh_image};
    }

    @Override
    protected void bindItem(int position, ProductData element) {
        setText(0, element.getProductName());

        // Minimum width and height both equal the screen width, so the image slot is at least a
        // square as wide as the screen, for example 1080 by 1080 pixels on a screen 1080 pixels
        // wide.
        getImageView(1).setMinimumWidth(CommonUtils.getScreenWidth(activity));
        getImageView(1).setMinimumHeight(CommonUtils.getScreenWidth(activity));

        // Uses the full-size image options, unlike the small options of the home and category
        // lists.
        ImageLoader.getInstance().displayImage(element.getProductImage(),
                getImageView(1), MarketUtils.getImageOptions());
    }
}
