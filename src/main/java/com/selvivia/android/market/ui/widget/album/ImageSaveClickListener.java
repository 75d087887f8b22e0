/*
 * Handles the save option of the long-press dialog. It closes the dialog, takes the bitmap behind
 * the viewed photo and hands it to an asynchronous save that reports through the pager adapter's
 * uriCallback.
 */
package com.selvivia.android.market.ui.widget.album;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.selvivia.android.market.R;
import com.selvivia.android.market.util.CommonUtils2;

import uk.co.senab.photoview.PhotoView;

class ImageSaveClickListener implements View.OnClickListener {
    private final PhotoView photoView;

    final ImageLongClickListener longClickListener;

    ImageSaveClickListener(ImageLongClickListener longClickListener, PhotoView photoView) {
        this.longClickListener = longClickListener;
        this.photoView = photoView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_saveto) {
            longClickListener.pagerAdapter.activity.loadingDialog.dismiss();
            // 转化成bitmap,进行保存
            photoView.setDrawingCacheEnabled(true);
            // The bitmap comes from the drawable, which must be a BitmapDrawable or the cast
            // throws; the drawing cache is only switched on and off around this step.
            BitmapDrawable drawable = (BitmapDrawable) photoView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            photoView.setDrawingCacheEnabled(false);
            CommonUtils2.saveBitmapAsync(longClickListener.pagerAdapter.activity,longClickListener. pagerAdapter.uriCallback,
                    bitmap, longClickListener.pagerAdapter.activity);
        }
    }
}
