/*
 * Image-loader callback that shows images center-cropped and fades each URI in from half opacity
 * over one second the first time it finishes loading; later loads of the same URI appear without
 * animation.
 */
package com.selvivia.android.market.ui.widget.album;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeCropLoadingListener extends SimpleImageLoadingListener {
    /**
     * Static and shared by all instances; it is separate from FadeInLoadingListener's list, so a
     * URI faded here can still fade there.
     */
    static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = (ImageView) view;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            boolean firstDisplay = !loadedUris.contains(uri);
            if (firstDisplay) {
                Animation anim = new AlphaAnimation(0.5f, 1.0f);
                anim.setDuration(1000);
                imageView.startAnimation(anim);
                loadedUris.add(uri);
            }
        }
	}
	
	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		((ImageView) arg1).setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

}
