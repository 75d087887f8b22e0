/*
 * Universal Image Loader displayer that shows each loaded bitmap as a circle. It wraps the bitmap
 * in a CircleDrawable with the configured border width, which defaults to 0.
 */
package com.selvivia.android.market.ui.widget.circle;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {
  protected final int borderWidth;

  public CircleBitmapDisplayer() {
    this(0);
  }

  public CircleBitmapDisplayer(int borderWidth) {
    this.borderWidth = borderWidth;
  }

  @Override
  public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
    // Only ImageView-backed targets are accepted; any other ImageAware makes display throw
    // IllegalArgumentException.
    if (imageAware instanceof ImageViewAware) {
        imageAware.setImageDrawable(new CircleDrawable(bitmap, borderWidth));
    } else {
      throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
    }
  }
}
