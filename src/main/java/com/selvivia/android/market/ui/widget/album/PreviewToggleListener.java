/*
 * Shows or hides AlbumPreGalleryActivity's title bar on each page tap and flips barsVisible with
 * it; the flag must match the bar's real visibility for the toggle to stay in step.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;

class PreviewToggleListener implements OnToggleListener {
    final AlbumPreGalleryActivity activity;

    PreviewToggleListener(AlbumPreGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle() {
        if (activity.barsVisible) {
            activity.titleBar.setVisibility(View.GONE);
            activity.barsVisible = false;
        } else {
            activity.titleBar.setVisibility(View.VISIBLE);
            activity.barsVisible = true;
        }
    }
}
