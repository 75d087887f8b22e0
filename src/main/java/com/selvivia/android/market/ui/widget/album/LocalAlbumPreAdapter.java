/*
 * Shows one album's photos as a grid of check boxes, keeping each photo's selection on its
 * ImageEntity and a running count on the adapter. Every check change updates the count and reports
 * it to LocalAlbumPresActivity. Once the count reaches maxCount, allSelected blocks further
 * checks, and setSelectedCount resyncs both values after the list is replaced.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.adapter.base.BaseListAdapter;
import com.selvivia.android.market.util.MarketUtils;

import java.util.Collection;

public class LocalAlbumPreAdapter extends BaseListAdapter<ImageEntity> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set once selectedCount reaches maxCount, and cleared by the next uncheck of a selected photo
     * or by setSelectedCount.
     */
    private boolean allSelected;
    private int maxCount;
    private int selectedCount;
    private LocalAlbumPresActivity activity;
    private ImageLoader imageLoader;
    private FadeCropLoadingListener loadingListener;
    private DisplayImageOptions displayOptions;
    CheckBox checkBox;
    ImageView maskView;

    public LocalAlbumPreAdapter(LocalAlbumPresActivity activity, Collection<ImageEntity> items, int maxCount) {
        super(activity, R.layout.grid_album_pre_item);
        this.loadingListener = new FadeCropLoadingListener();
        this.activity = activity;
        this.maxCount = maxCount;
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = MarketUtils.getImageOptions();
        this.setItems(items);
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.media_thumb, R.id.media_cbx, R.id.v_mask};
    }

    @Override
    protected void bindView(int position, ImageEntity item) {
        loadImage(item.getPath(), getImageView(0));

        checkBox = (CheckBox) getChildView(1);
        checkBox.setTag(position);
        // Both listeners are set before setChecked, so a changed state fires onCheckedChanged.
        // That state matches item.isSelected, so the call only reports the unchanged count.
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setOnClickListener(this);
        maskView = (ImageView) getChildView(2);
        checkBox.setTag(R.id.v_mask, maskView);
        if (item.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    protected void loadImage(String path, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(path, imageView, displayOptions, loadingListener);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (Integer) buttonView.getTag();
        ImageEntity item = this.getItem(position);

        if (isChecked) {

            // At the limit an unselected photo is refused. setChecked(false) re-enters this method
            // and reports selectedCount, and then 10 is passed; with the default maximum of 9 this
            // shows the at-most toast.
            if (allSelected && !item.isSelected()) {
                buttonView.setChecked(false);
                activity.updateSelectedCount(10);
                return;
            } else if (!item.isSelected()) {
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.photo_checked_big);
                buttonView.startAnimation(anim);

                item.setSelected(true);
                selectedCount++;
                // reached the maximum
                if (selectedCount == maxCount) {
                    // With maxCount 9, the ninth pick sets allSelected.
                    allSelected = true;
                }
            }
        } else {
            if (item.isSelected()) {
                item.setSelected(false);
                selectedCount--;

                // Any uncheck of a selected photo lifts the limit again.
                if (allSelected) {
                    allSelected = false;
                }
            }
        }
        activity.updateSelectedCount(selectedCount);
    }

    /**
     * Called after the photo list is replaced: 9 of 9 sets allSelected, while 8 of 9 clears it.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        activity.updateSelectedCount(selectedCount);

        allSelected = selectedCount == maxCount;
    }

    @Override
    public void onClick(View v) {
        // performClick toggles the box before calling this, so isChecked already holds the new
        // state. A checked box hides its mask and an unchecked box shows it.
        switch (v.getId()) {
            case R.id.media_cbx:
                // The clicked box and its own row's mask; the fields hold the row bound last.
                if (((CheckBox) v).isChecked()) {
                    ((View) v.getTag(R.id.v_mask)).setVisibility(View.GONE);
                } else {
                    ((View) v.getTag(R.id.v_mask)).setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
