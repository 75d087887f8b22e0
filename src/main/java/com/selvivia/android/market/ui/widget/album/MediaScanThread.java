/*
 * Runs off the main thread and turns the freshly taken photo at the activity's imageUri into a
 * selected ImageEntity. It rebuilds the activity's selection with that photo first, followed by
 * every adapter item marked selected, and posts the list to the picker. It then asks the media
 * scanner to index the file and finishes the activity.
 */
package com.selvivia.android.market.ui.widget.album;

import android.content.Intent;

import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;

class MediaScanThread extends Thread {

    final LocalAlbumPreActivity activity;

    MediaScanThread(LocalAlbumPreActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        super.run();
        String path = activity. imageUri.toString();
        ImageEntity imageEntity = new ImageEntity();
        imageEntity.setPath(path);
        imageEntity.setNum(1);
        imageEntity.setSelected(true);
        // fillImageSize runs on this thread, so the lookup does not block the main thread.
        MarketUtils.fillImageSize(activity. context, imageEntity);
        activity.selectedImages = new ArrayList<ImageEntity>();
        ArrayList<String> strings = new ArrayList<String>();
        activity.selectedImages.add(imageEntity);
        strings.add(path);
        // With two grid photos already selected, the new list holds three, with the new photo at
        // index 0.
        Object[] selectedImages = activity.adapter.getItems();
        for (Object object : selectedImages) {
            ImageEntity entity = (ImageEntity) object;
            if (entity.isSelected()) {
                strings.add(entity.getPath());
                activity.selectedImages.add(entity);
            }
        }
        if (LocalAlbumPreActivity. instance != null) {
            activity.runOnUiThread(new MediaScanRunnable(this));
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(activity. imageUri);
        activity.context.sendBroadcast(mediaScanIntent);
        activity.finish();
    }

}
