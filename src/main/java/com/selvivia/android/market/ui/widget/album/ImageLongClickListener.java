/*
 * On a long press of a viewed photo, stores its path on the activity and shows a bottom dialog
 * with one option, whose id ImageSaveClickListener checks.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.widget.BottomSelectDialog;

import java.util.LinkedHashMap;

import uk.co.senab.photoview.PhotoView;

class ImageLongClickListener implements View.OnLongClickListener {

    private final PhotoView photoView;

    final AlbumCircleActivity.CirclePagerAdapter pagerAdapter;

    ImageLongClickListener(AlbumCircleActivity.CirclePagerAdapter pagerAdapter, PhotoView photoView) {
        this.pagerAdapter = pagerAdapter;
        this.photoView = photoView;
    }

    @Override
    public boolean onLongClick(View v) {
        // The photo view's tag must be an Integer index into the adapter's paths.
        pagerAdapter.activity.pendingText = pagerAdapter.paths.get((Integer) photoView.getTag());
        LinkedHashMap<Integer, String> listData = new LinkedHashMap<Integer, String>();
        listData.put(R.id.btn_saveto, pagerAdapter.activity.getResources().getString(R.string.scanf));
        // The dialog is kept in the activity's loadingDialog field so ImageSaveClickListener can
        // dismiss it.
        pagerAdapter.activity.loadingDialog = BottomSelectDialog.buildListOptionDialog(pagerAdapter.activity, listData, new ImageSaveClickListener(this, photoView));
        pagerAdapter.activity.loadingDialog.show();
        // Returning true consumes the long press.
        return true;
    }

}
