/*
 * Image-loader callback that fits images inside their view and fades each URI in over 500 ms with
 * the library's FadeInBitmapDisplayer the first time it completes; later loads of the same URI
 * skip the fade.
 */
package com.selvivia.android.market.ui.widget.album;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInLoadingListener extends SimpleImageLoadingListener {
    /**
     * Static, so the first-display check spans every instance and every pager that uses this
     * listener.
     */
    static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        // A null bitmap leaves the view and the list untouched, so the next successful load still
        // fades.
        if (bitmap != null) {
            ImageView imageView = (ImageView) view;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            boolean firstDisplay = !loadedUris.contains(uri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUris.add(uri);
            }
        }
    }

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		((ImageView) arg1).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}
}
