/*
 * Click handler for the photo chooser rows. The row's view id, set from its map key, chooses the
 * camera with the stored uri or the album; any other id does nothing.
 */
package com.selvivia.android.market.ui.widget;

import android.view.View;

import com.selvivia.android.market.R;

class PhotoOptionClickListener implements View.OnClickListener {

    final BottomSelectDialog.PhotoOptions options;

    PhotoOptionClickListener(BottomSelectDialog.PhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.btn_take_photos:
                BottomSelectDialog.launchCamera(options.uri);
                break;
            case R.id.btn_scan_album:
                BottomSelectDialog.launchAlbum();
                break;
            default:
                break;
        }

    }
}
