/*
 * Posted by CropResultHandler once the crop bitmap is set; it reveals the crop view and hides the
 * loading view.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;

class CropShowRunnable implements Runnable {
    final CropResultHandler owner;

    CropShowRunnable(CropResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.cropView.setVisibility(View.VISIBLE);
        owner.activity.loadingView.setVisibility(View.GONE);
    }
}
