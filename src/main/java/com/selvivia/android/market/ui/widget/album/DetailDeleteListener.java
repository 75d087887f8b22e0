/*
 * Confirms deleting the current image in AlbumImageDetailActivity. It passes currentIndex to
 * remove on both selected and images, recounts the images, rewrites the title, refreshes the pager
 * and re-checks the checkbox.
 */
package com.selvivia.android.market.ui.widget.album;

import android.content.DialogInterface;

class DetailDeleteListener implements DialogInterface.OnClickListener {
    final AlbumImageDetailActivity activity;

    DetailDeleteListener(AlbumImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
        activity.selected.remove(activity.currentIndex);
        activity.images.remove(activity.currentIndex);
        activity.totalCount = activity.images.size();
        activity.titleView.setText((activity.currentIndex + 1) + "/" + activity.totalCount);
        activity.adapter.notifyDataSetChanged();
        // The index is kept, so the pager lands on the image that followed the deleted one; with
        // five images, deleting index 2 leaves the title 3/4.
        activity.pager.setCurrentItem(activity.currentIndex);
        activity.updateCheckState();
    }
}
