/*
 * Receives the decoded source bitmap for CropImageActivity, checks its size, corrects its
 * orientation from EXIF data and hands it to the crop view, which CropShowRunnable then reveals. A
 * failed load shows the reason and closes the screen.
 */
package com.selvivia.android.market.ui.widget.album;

import android.graphics.Bitmap;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.util.CommonUtils2;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.GlobalConfig;

class CropResultHandler implements Callback {
    final CropImageActivity activity;

    CropResultHandler(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object obj, boolean fromCache) {
        Bitmap bitmap = (Bitmap) obj;
        applyBitmap(bitmap, fromCache);
    }

    /**
     * A null bitmap leaves the screen unchanged, still on its loading view.
     */
    public void applyBitmap(Bitmap bm, boolean fromCache) {
        if (bm != null) {
            activity.imageBitmap = bm;
            // A bitmap with either side under 60 px is rejected: a 50x200 image shows the
            // too-small toast and finishes the activity.
            if (activity.imageBitmap.getWidth() < 60 || activity.imageBitmap.getHeight() < 60) {
                CommonUtils.showErrorToast(activity, R.string.tips_image_too_small);
                activity.finish();
            }
            // The file url prefix is stripped, so rotateBitmapByExif receives a plain file path.
            if (activity.imagePath.startsWith(GlobalConfig.fileUrlPrefix)) {
                activity.imagePath = activity.imagePath.substring(GlobalConfig.fileUrlPrefix.length());
            }
            activity.imageBitmap = CommonUtils2.rotateBitmapByExif(activity.imagePath, activity.imageBitmap);
            activity.cropView.setCropBitmap(activity.imageBitmap);
            // Even with a zero delay the runnable is posted to the view's queue, so the switch to
            // the crop view runs after the current work finishes.
            activity.cropView.postDelayed(new CropShowRunnable(this), 0);
        }
    }

    @Override
    public void onFail(String reason) {
        CommonUtils.showErrorToast(activity, reason);
        activity.finish();
    }
}
