/*
 * Reports the result of saving a viewed image as a toast. On success the saved message is
 * formatted with the returned Uri; on failure the error text is shown.
 */
package com.selvivia.android.market.ui.widget.album;

import android.net.Uri;
import android.text.TextUtils;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.util.CommonUtils;

class AlbumSaveCallback implements Callback {

    final AlbumCircleActivity.CirclePagerAdapter pagerAdapter;

    AlbumSaveCallback(AlbumCircleActivity.CirclePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onSucceed(Object o, boolean usingHttps) {
        // The success value must be a non-null Uri, because any other type fails the cast.
        showSavedTip((Uri) o, usingHttps);
    }

    public void showSavedTip(Uri uri, boolean usingHttps) {
        // A Uri whose string is empty produces no toast.
        if (!TextUtils.isEmpty(uri.toString())) {
            String savedMsg = pagerAdapter.activity.getResources().getString(R.string.tips_image_saved);
            CommonUtils.showToast(pagerAdapter.activity, String.format(savedMsg, uri));
        }
    }

    @Override
    public void onFail(String msg) {
        CommonUtils.showErrorToast(pagerAdapter.activity, msg);
    }
}
