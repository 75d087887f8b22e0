/*
 * Receives the result of saving a crop in CropImageActivity. Success closes the progress dialog,
 * sets RESULT_OK and finishes; failure closes the dialog and shows the message while the screen
 * stays open.
 */
package com.selvivia.android.market.ui.widget.album;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.util.CommonUtils;

class CropDoneCallback implements Callback {
    final CropImageActivity activity;

    CropDoneCallback(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean cache) {
        // The cast to Void only passes for null, so success carries no data.
        onCropSaved((Void) result, cache);
    }

    public void onCropSaved(Void result, boolean cache) {
        activity.progressDialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFail(String message) {
        activity.progressDialog.dismiss();
        CommonUtils.showErrorToast(activity, message);
    }
}
