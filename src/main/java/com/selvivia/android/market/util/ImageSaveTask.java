/*
 * Saves a bitmap to the SD card and then asks the media scanner to index it. The target URI is
 * fixed in the constructor; saveImage writes through FileStorage to that URI's path and returns
 * the URI as the result, and onTaskDone broadcasts a scan request for the same URI.
 */
package com.selvivia.android.market.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.ApiTask;
import com.selvivia.android.market.api2.FileStorage;
import com.selvivia.android.market.api2.TaskException;

/**
 * Background task that saves a bitmap to the SD card and asks the media scanner to index it.
 * @see CommonUtils2#saveBitmapAsync(Activity, Callback, Bitmap, Context)
 *
 */
class ImageSaveTask extends ApiTask {

    Uri imageUri;
    private final Context context;
    private final Bitmap bitmap;
    private final Activity activity;

    ImageSaveTask(Activity activity, Callback callback, boolean show,
                  String msg, Context context, Bitmap bitmap, Activity scanActivity) {
        super(activity, callback, show, msg);
        // Created once here so the file written and the URI scanned always match.
        imageUri = MarketUtils.createMediaUri(1);
        this.context = context;
        this.bitmap = bitmap;
        this.activity = scanActivity;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return saveImage();
    }

    public Uri saveImage() {
        String path = imageUri.toString();
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        new FileStorage(context).writeBitmap(FileStorage.StorageType.SDCard, path, bitmap);
        return imageUri;
    }

    @Override
    public void onTaskDone() {
        // Skips the broadcast when there is no activity or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
        }
    }
}
