/*
 * Handles a tap on one album row: it marks that row as the adapter's selection, redraws the list
 * so the check icon moves, closes the popup, then reports the position to the listener.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {
    final AlbumListPopup.AlbumListAdapter adapter;
    private final int position;

    AlbumItemClickListener(AlbumListPopup.AlbumListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        adapter.selected = position;
        adapter.notifyDataSetChanged();
        adapter.albumPopup.popup.dismiss();
        adapter.listener.onAlbumSelected(position);
    }
}
