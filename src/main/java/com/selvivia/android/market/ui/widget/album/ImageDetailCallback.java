/*
 * Carries the detail screen's answer back to the grid. Confirming passes the grid adapter's own
 * selection list to the activity; cancelling redraws the grid and refreshes the count from that
 * list.
 */
package com.selvivia.android.market.ui.widget.album;

import com.selvivia.android.market.model.entity.ImageEntity;

import java.util.List;

class ImageDetailCallback implements AlbumImageDetailActivity.SelectionListener {
    final ImageItemClickListener itemClickListener;

    ImageDetailCallback(ImageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onConfirm(List<ImageEntity> images) {
        itemClickListener.adapter.activity.confirmSelection(itemClickListener.adapter.selectedImages);
    }

    @Override
    public void onCancel() {
        itemClickListener.adapter.notifyDataSetChanged();
        itemClickListener.adapter.activity.updateSelectedCount(itemClickListener.adapter.selectedImages.size());
    }
}
