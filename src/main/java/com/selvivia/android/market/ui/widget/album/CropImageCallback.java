/*
 * Ends the crop screen when cropping succeeds and hands the cropped image's Uri back to the caller
 * as result data. On failure it shows the error and leaves the screen open.
 */
package com.selvivia.android.market.ui.widget.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.util.CommonUtils;

class CropImageCallback implements Callback {

    final CropImageActivity activity;

    CropImageCallback(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object o, boolean usingHttps) {
        // The success value is cast to Uri, so any other type throws.
        returnCroppedUri((Uri) o, usingHttps);
    }

    public void returnCroppedUri(Uri outputUri, boolean usingHttps) {
        Intent dataIntent = new Intent();
        dataIntent.setData(outputUri);
        activity.setResult(Activity.RESULT_OK, dataIntent);
        activity.finish();
    }

    @Override
    public void onFail(String msg) {
        CommonUtils.showErrorToast(activity, msg);
    }
}
