/*
 * Keeps the checkbox on AlbumImageDetailActivity in step with two selection lists. Checking the
 * current image adds it to both lists, unchecking removes it from both, and the finish button is
 * refreshed after every change.
 */
package com.selvivia.android.market.ui.widget.album;

import android.widget.CompoundButton;

import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.util.CommonUtils;

class DetailCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AlbumImageDetailActivity activity;

    DetailCheckListener(AlbumImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        ImageEntity entity = activity.images.get(activity.currentIndex);
        if (isChecked) {
            if (!activity.selected.contains(entity)) {
                // The limit is checked against sharedSelected, not selected: with maxCount 9 and
                // nine images already in sharedSelected, a new check shows the toast and is
                // undone.
                if (activity.sharedSelected.size() >= activity.maxCount) {
                    CommonUtils.showErrorToast(activity, "所选照片超过" + activity.maxCount + "张。");
                    // Unchecking calls this listener again with false; the image is not in
                    // selected, so that pass only refreshes the button.
                    btn.setChecked(false);
                } else {
                    activity.selected.add(entity);
                    activity.sharedSelected.add(entity);
                }
            }
        } else if (!isChecked) {
            if (activity.selected.contains(entity)) {
                activity.selected.remove(entity);
                activity.sharedSelected.remove(entity);
            }
        }
        activity.updateFinishButton();
    }

}
