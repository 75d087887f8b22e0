/*
 * Drives the loading state of one page in AlbumImageDetailActivity's image pager. When loading
 * completes, the image is shown and the progress bar and hint are hidden. When it fails, the bar
 * is hidden, an error toast appears and the retry view is set to leave the screen. Start and
 * cancel events do nothing.
 */
package com.selvivia.android.market.ui.widget.album;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvivia.android.market.R;
import com.selvivia.android.market.util.CommonUtils;

class PreviewLoadingListener implements ImageLoadingListener {
    final AlbumImageDetailActivity.ImagePagerAdapter owner;
    private final ProgressBar loadingBar;
    private final View retryView;
    private final ImageView imageView;
    private final ImageView hintView;

    PreviewLoadingListener(AlbumImageDetailActivity.ImagePagerAdapter owner, ProgressBar loadingBar, View retryView,
            ImageView imageView, ImageView hintView) {
        this.owner = owner;
        this.loadingBar = loadingBar;
        this.retryView = retryView;
        this.imageView = imageView;
        this.hintView = hintView;
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        loadingBar.setVisibility(View.GONE);
        CommonUtils.showErrorToast(owner.activity, R.string.tips_download_image_fail);
        // The retry view does not reload the image; clicking it goes back through
        // PreviewBackListener.
        retryView.setOnClickListener(new PreviewBackListener(this));
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        imageView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }
}
