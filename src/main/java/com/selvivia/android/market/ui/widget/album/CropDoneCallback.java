package com.selvivia.android.market.ui.widget.album;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.util.CommonUtils;

class CropDoneCallback implements Callback {
    final CropImageActivity activity;

    CropDoneCallback(CropImageActivity this_) {
        activity = this_;
    }

    @Override
    public void onSucceed(Object arg0, boolean arg1) {
        // The result object is not used. The cast to Void passes only for null.
        onCropSaved((Void) arg0, arg1);
    }

    public void onCropSaved(Void arg0, boolean arg1) {
        activity.progressDialog.dismiss();
        // Returns RESULT_OK with no data, so the caller learns only that saving finished.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFail(String arg0) {
        // On failure the dialog closes and the reason is shown, but the activity stays open.
        activity.progressDialog.dismiss();
        CommonUtils.showErrorToast(activity, arg0);
    }
}
