/*
 * On the main thread, hands a copy of the activity's selected images to onImagesPicked on the
 * running LocalAlbumPreActivity instance.
 */
package com.selvivia.android.market.ui.widget.album;

import com.selvivia.android.market.model.entity.ImageEntity;

import java.util.ArrayList;

class MediaScanRunnable implements Runnable {

    final MediaScanThread scanThread;

    MediaScanRunnable(MediaScanThread scanThread) {
        this.scanThread = scanThread;

    }

    @Override
    public void run() {
        // The copy is made at run time, after MediaScanThread has finished filling selectedImages.
        ArrayList<ImageEntity> datas = new ArrayList<ImageEntity>(scanThread.activity. selectedImages);
        LocalAlbumPreActivity. instance.onImagesPicked(datas, null);
    }

}
