/*
 * Pages a list of banner items, each shown as a full-width image loaded through Universal Image
 * Loader. The item type is open, but only AdvertisementEntity and ProductImage supply an image
 * URL. instantiateItem builds one ImageView per page, adds it to the MyViewPager container, tags
 * it with its position and attaches a BannerItemClickListener. That listener reads the adapter's
 * items and activity fields. destroyItem removes the same view from the container.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.AdvertisementEntity;
import com.selvivia.android.market.model.entity.ProductImage;
import com.selvivia.android.market.ui.widget.viewpager.view.MyViewPager;

import java.util.List;

public class BannerPagerAdapter<T> extends PagerAdapter {

    /**
     * Package-visible so BannerItemClickListener can resolve a tapped position; a null list counts
     * as zero pages.
     */
    List<T> items;
    Activity activity;

    private DisplayImageOptions imageOptions;

    public BannerPagerAdapter(Activity context, List<T> data) {
        activity = context;
        items = data;

        // One option set is shared by every page: the same placeholder for loading, empty URI and
        // failure, RGB_565 bitmaps, and both memory and disc caching.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_image)
                .showImageForEmptyUri(R.drawable.bg_image)
                .showImageOnFail(R.drawable.bg_image).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true)
                .build();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the ImageView itself as the
        // page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        T ad = items.get(position);

        // Items of any other type keep the empty URL.
        String imageUrl = "";
        if (ad instanceof AdvertisementEntity) {
            imageUrl = ((AdvertisementEntity) ad).getImageUrl();
        } else if (ad instanceof ProductImage) {
            imageUrl = ((ProductImage) ad).getImageUrl();
        }

        ImageView imageView = new ImageView(activity.getApplicationContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, imageOptions);

        // The position is stored as an Integer tag, and the click listener parses it back through
        // toString.
        imageView.setTag(position);
        // Each page gets its own listener, and together with the tag it is the only link from a
        // view back to its item. The view is then inserted at index 0 of the container, which the
        // cast requires to be a MyViewPager.
        imageView.setOnClickListener(new BannerItemClickListener(this));

        ((MyViewPager) container).addView(imageView, 0);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((MyViewPager) container).removeView((View) object);
    }

}
