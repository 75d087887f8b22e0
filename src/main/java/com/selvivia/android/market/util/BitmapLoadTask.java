/*
 * Loads a bitmap as an ApiTask, picking a decoder from the prefix of the source string and
 * returning the decoded image as the task result. runInBackground only calls loadBitmap, so the
 * same dispatch runs whether it is used inside the task or called directly.
 */
package com.selvivia.android.market.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.ApiTask;
import com.selvivia.android.market.api2.TaskException;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Background task that loads a bitmap from an http or https URL, a file path or a content URI.
 *
 * @see CommonUtils2#loadBitmapAsync(Activity, Callback, String, Context)
 */
class BitmapLoadTask extends ApiTask {

    private final String source;
    private final Context context;

    BitmapLoadTask(Activity activity, Callback callback, boolean show,
                   String message, String source, Context context) {
        super(activity, callback, show, message);
        this.source = source;
        this.context = context;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadBitmap();
    }

    public Bitmap loadBitmap() {
        Bitmap result = null;
        // A null source returns null without reading anything.
        if (null == source) {
            // no-op.
        } else if (source.startsWith("http://") || source.startsWith("https://")) {
            result = CommonUtils2.decodeBitmapUrl(source);
        } else if (source.startsWith("file://")) {
            result = CommonUtils2.decodeBitmapFile(source.substring("file://".length(), source.length()));
        } else if (source.startsWith("content://")) {
            // The context is read only in this branch, so it must be non-null for content URIs.
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse(source);
            InputStream in = null;
            try {
                in = contentResolver.openInputStream(uri);
            } catch (FileNotFoundException e) {
            }
            result = CommonUtils2.decodeBitmapStream(in);
        } else {
            // Any other string, such as a bare path, is treated as a file path.
            result = CommonUtils2.decodeBitmapFile(source);
        }
        return result;
    }
}
