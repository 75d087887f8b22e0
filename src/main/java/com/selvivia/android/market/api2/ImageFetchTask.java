/*
 * One-shot upload task with no cache flag or unique id. runInBackground calls fetchImage, which
 * turns the local file into Base64 text and sends it to uploadImage with the format string "PNG".
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.model.share.media.VideoEncoder;

/**
 * Uploads the image at a local image URI, as Base64 PNG, through the dispatcher's data source.
 */
class ImageFetchTask extends ApiTask<ImageEntity, String> {

    final MarketRequestManager dispatcher;

    private final String imageUri;

    ImageFetchTask(MarketRequestManager dispatcher, Activity activity, Callback callback, String imageUri) {
        super(activity, callback);
        this.dispatcher = dispatcher;
        this.imageUri = imageUri;
    }

    @Override
    public ImageEntity runInBackground() throws TaskException {
        return fetchImage();
    }

    public ImageEntity fetchImage() {
        DataQuery dataSource = dispatcher.dataSource;
        String base64 = VideoEncoder.encodeToBase64(imageUri.replace("file://", ""));
        return dataSource.uploadImage(base64, "PNG");
    }

}
