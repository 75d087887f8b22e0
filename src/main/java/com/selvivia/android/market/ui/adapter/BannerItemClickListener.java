/*
 * Opens the target of a tapped banner image. The adapter's instantiateItem tags each image view
 * with its page position. This listener reads that tag back and looks the item up in the adapter's
 * items list. For AdvertisementEntity items it picks a destination activity from the sub-type id.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.model.entity.AdvertisementEntity;
import com.selvivia.android.market.model.entity.ProductImage;
import com.selvivia.android.market.ui.CategoryProductListActivity;
import com.selvivia.android.market.ui.ProductDetailActivity;
import com.selvivia.android.market.ui.WebViewActivity;

class BannerItemClickListener implements View.OnClickListener {

    final BannerPagerAdapter bannerAdapter;

    BannerItemClickListener(BannerPagerAdapter adapter) {
        bannerAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A missing tag, or one that isn't a number, throws; the catch swallows the exception and
        // position stays -1, so the click is dropped.
        int position = -1;
        try {
            position = Integer.valueOf(v.getTag().toString());
        } catch (Exception e) {

        }

        if (position < 0) {
            return;
        }

        // A view tagged 2 resolves to items.get(2). Because items is read live from the adapter,
        // the tag must still match the list.
        Object ad = bannerAdapter.items.get(position);
        // Advertisements with a sub-type other than 1, 2 or 3, and ProductImage items, start
        // nothing.
        if (ad instanceof AdvertisementEntity) {
            AdvertisementEntity entity = (AdvertisementEntity) ad;

            // Dispatch to webview
            if (entity.getSubTypeId() == 1) {
                WebViewActivity.start(bannerAdapter.activity, entity.getLinkUrl());
            }

            // Dispatch to product detail
            else if (entity.getSubTypeId() == 2) {
                // ProductDetailActivity gets the link id as a String, while the category list
                // takes it unchanged with a null second argument.
                ProductDetailActivity.start(bannerAdapter.activity, "" + entity.getLinkId());
            }

            // Dispatch to category product list page.
            else if (entity.getSubTypeId() == 3) {
                CategoryProductListActivity.start(bannerAdapter.activity, entity.getLinkId(),
                        null);
            }

        } else if (ad instanceof ProductImage) {

        }

    }

}
