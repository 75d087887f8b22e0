package com.selvivia.android.market.ui.widget.album;

import android.os.Message;

import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.util.MarketUtils;

/**
 * Completes a pick: it fills in the image size off the main thread, then records the selection and
 * reports the count on the main thread, where the grid's rebinding reads the selection.
 */
class SelectedImageSaveThread extends Thread{
    final ImageGridAdapter adapter;

    private final ImageEntity entity;

    SelectedImageSaveThread(ImageGridAdapter adapter, ImageEntity item) {
        this.adapter = adapter;
        this.entity = item;
    }

    @Override
    public void run() {
        super.run();
        MarketUtils.fillImageSize(adapter.activity, entity);
        adapter.activity.runOnUiThread(new Runnable() { public void run() {
        adapter.selectedImages.add(entity);
        adapter.activity.addSelected(entity, false);

        // The new size goes through the activity handler as what 1, so the count display updates
        // on the handler's thread.
        Message message = new Message();
        message.what = 1;
        message.obj = adapter.selectedImages.size();
        adapter.activity.handler.sendMessage(message);
        }});
    }
}
