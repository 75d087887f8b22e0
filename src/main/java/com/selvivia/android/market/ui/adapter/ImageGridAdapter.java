/*
 * Shows a grid of image entries, each in a square cell a third of the usable screen width, loading
 * their paths through ImageLoader. An entry whose path is "add" becomes an add button instead of a
 * photo. That button is hidden once the list holds more than nine entries.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	private Activity activity;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
    /**
     * Holds only the last cell bound by getView; each call overwrites it.
     */
    private ImageView currentImage;
	/**
	 * Package-private and kept by reference; getCount reads its size on each call, so changes show
	 * on the next layout.
	 */
	ArrayList<ImageEntity> images;

	public ImageGridAdapter(Activity activity,ArrayList<ImageEntity> images) {
		this.activity = activity;
		imageLoader = ImageLoader.getInstance();
		this.images = images;
		displayOptions = MarketUtils.getImageOptions();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh cell and ignores convertView, so no state such as visibility
        // or background carries over from another position.
        convertView = LayoutInflater.from(activity).inflate(R.layout.common_add_image_item, null);
        currentImage = (ImageView) convertView.findViewById(R.id.image);

        // Display size of image.
        ViewGroup.LayoutParams params = currentImage.getLayoutParams();
        // Three cells share the width left after five paddings: a 1080-pixel screen with 24-pixel
        // padding gives (1080 - 120) / 3 = 320 pixels, and the height is set to match.
        params.width = (CommonUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.common_padding) * 5) / 3;
        params.height = params.width;
        currentImage.setLayoutParams(params);

        // Load and display image.
        if (!images.get(position).getPath().equals("add")) {
            loadImage(images.get(position).getPath(), currentImage);
            convertView.setVisibility(View.VISIBLE);
        } else {
            currentImage.setBackgroundResource(R.drawable.btn_add);
            // The count includes the add entry, so nine photos plus the button make ten and hide
            // it; with eight photos the count is nine and the button stays.
            if (getCount() > 9) {
                convertView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private void loadImage(String url, final ImageView image) {
        if (imageLoader != null) {
            imageLoader.displayImage(url, image, displayOptions);
        }
    }

}
