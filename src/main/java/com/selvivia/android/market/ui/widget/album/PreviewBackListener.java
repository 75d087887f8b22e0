/*
 * Click handler for the retry view after a failed preview load; it sends the owning activity back
 * as if Back were pressed.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;

class PreviewBackListener implements View.OnClickListener {
    final PreviewLoadingListener parent;

    PreviewBackListener(PreviewLoadingListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View arg0) {
        parent.owner.activity.onBackPressed();
    }
}
