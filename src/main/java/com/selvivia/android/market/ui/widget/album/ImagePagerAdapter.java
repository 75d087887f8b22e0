/*
 * Pages a list of ImageEntity into a ViewPager, one zoomable PhotoView per image, loaded through
 * the image loader with FadeInLoadingListener. Each page view serves as its own key:
 * instantiateItem builds and adds it, isViewFromObject compares by identity and destroyItem
 * removes it. Taps on any page go through one shared PagerTapListener to the optional
 * OnToggleListener.
 */
package com.selvivia.android.market.ui.widget.album;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.widget.viewpager.view.MyViewPager;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * ViewPager 适配器。
 * 
 */
public class ImagePagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * One listener serves all pages, so the fade shows only on the first load of each path.
     */
    private FadeInLoadingListener loadListener = new FadeInLoadingListener();

    private ArrayList<ImageEntity> entries;
    OnToggleListener toggleListener;
    /**
     * Shared by every page; it reads toggleListener at tap time, so a null toggleListener makes
     * taps do nothing.
     */
    PhotoViewAttacher.OnViewTapListener tapListener = new PagerTapListener(this);

    public ImagePagerAdapter(
        Context context, ArrayList<ImageEntity> entries, OnToggleListener toggleListener) {
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        displayOptions = MarketUtils.getImageOptions();
        this.entries = entries;
        this.toggleListener = toggleListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return entries == null ? 0 : entries.size();
    }

    public View createPageView(ViewGroup container, int position) {
        ImageEntity entry = entries.get(position);
        // Inflated without attaching, then added by hand at index 0; the container must be a
        // MyViewPager or the cast fails.
        View view = inflater.inflate(R.layout.common_albums_item, container, false);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.photoview);
        loadImage(entry.getPath(), imageView);
        imageView.setOnViewTapListener(tapListener);
        ((MyViewPager) container).addView(view, 0);
        return view;
    }

    private void loadImage(String path, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(path, imageView, displayOptions, loadListener);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((MyViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because createPageView returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }
}
