/*
 * Switches the image grid to the album picked in the popup. It records the index, shows the
 * album's name, refills the activity's shared image list in place and then tells the adapter to
 * redraw.
 */
package com.selvivia.android.market.ui.widget.album;

import java.util.Collection;

class AlbumFolderSelectListener implements AlbumListPopup.OnAlbumSelectListener {

    final LocalAlbumPreActivity activity;

    AlbumFolderSelectListener(LocalAlbumPreActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onAlbumSelected(int position) {
        activity. currentAlbumIndex = position;
        activity. albumNameView.setText((CharSequence) activity. albumNames.get(Integer.valueOf(position)));
        activity.images.clear();
        activity.images.addAll((Collection) activity.imagesByAlbum.get(activity.albumNames.get(Integer.valueOf(position))));
        activity.adapter.setItems(activity.images);
        activity.adapter.notifyDataSetChanged();
    }

}
