/*
 * Binds ProductData into list_item_product rows. Each row shows the image, name and formatted
 * price, and hides the activity badge. The item itself is stored as the tag on the row and on the
 * cart button. ProductDetailClickListener and ProductAddToCartListener read it back to open the
 * detail page or add the first SKU to the basket.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.ui.adapter.base.BaseListAdapter;
import com.selvivia.android.market.util.MarketUtils;
import com.selvivia.android.market.util.PriceFormatter;

import java.util.Collection;

public class ProductListAdapter extends BaseListAdapter<ProductData> {

    Activity activity;

    public ProductListAdapter(Activity activity, Collection<ProductData> products) {
        super(activity, R.layout.list_item_product);

        this.activity = activity;

        this.setItems(products);
    }

    @Override
    protected int[] getViewIds() {
        // The bindView indexes follow this order: 0 row, 1 image, 2 title, 3 price, 4 activity
        // badge, 5 cart button.
        return new int[] {
                R.id.product_list_item,
                R.id.product_list_image,
                R.id.product_list_title,
                R.id.product_list_price,
                R.id.product_list_activity,
                R.id.product_list_add_shoppingcart
        };
    }

    @Override
    protected void bindView(int position, ProductData item) {
        String imageUrl = item.getProductImage();
        // Empty image URLs are never requested; they show the placeholder, so a recycled row drops
        // the earlier product's image.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, getImageView(1),
                    MarketUtils.getSmallImageOptions());
        } else {
            // Cancelling first stops an earlier load for this recycled view from landing after the
            // placeholder is set.
            ImageLoader.getInstance().cancelDisplayTask(getImageView(1));
            getImageView(1).setImageResource(R.drawable.bg_image_small);
        }

        getTextView(2).setText(item.getProductName());
        // The sale price, list price and an empty fallback go to PriceFormatter, and the result
        // gets a yuan sign prefix.
        getTextView(3).setText("¥" + PriceFormatter.formatPrice(item.getSalePrice(), item.getPrice(), ""));

        // The activity view is hidden on every row.
        getImageView(4).setVisibility(View.GONE);

        // New listeners are attached on each bind, and they read the item from the tag rather than
        // the position.
        findView(0).setTag(item);
        findView(0).setOnClickListener(new ProductDetailClickListener(this));

        findView(5).setTag(item);
        findView(5).setOnClickListener(new ProductAddToCartListener(this));
    }

}
