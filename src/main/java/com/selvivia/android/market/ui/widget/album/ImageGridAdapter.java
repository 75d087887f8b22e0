/*
 * Drives the photo-picking grid, where position 0 is a take-picture tile and every other cell is a
 * photo with a check box. The selection lives in selectedImages, which the detail screen and the
 * activity also receive. Checking a box starts SelectedImageSaveThread, which adds the image later
 * on the main thread; unchecking removes it at once and reports the new count.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.adapter.base.BaseListAdapter;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;
import java.util.Collection;

public class ImageGridAdapter extends BaseListAdapter<ImageEntity> implements CompoundButton.OnCheckedChangeListener {

    private FadeCropLoadingListener loadingListener;
    private View.OnClickListener takePictureListener;

    private RelativeLayout.LayoutParams itemLayoutParams;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    LocalAlbumPreActivity activity;
    int maxCount;

    /**
     * This is the same list object passed to setItems, with the placeholder at index 0, so grid
     * positions index it directly.
     */
    ArrayList<ImageEntity> images;
    ArrayList<ImageEntity> selectedImages;
    View checkLayout;
    CheckBox checkBox;
    View maskView;
    /**
     * The item array captured when the last pick was accepted, written back through setItemArray.
     */
    private Object[] selectedSnapshot;

    public ImageGridAdapter(LocalAlbumPreActivity activity,
                            Collection<ImageEntity> items,
                            int maxCount,
                            ArrayList<ImageEntity> selectedImages,
                            View.OnClickListener takePictureListener) {
        super(activity, R.layout.grid_album_pre_item);
        this.loadingListener = new FadeCropLoadingListener();
        this.activity = activity;
        this.maxCount = maxCount;
        this.selectedImages = selectedImages;
        // A null selection starts out empty, so selectedImages is non-null once construction ends.
        if (this.selectedImages == null) {
            this.selectedImages = new ArrayList<ImageEntity>();
        }
        this.takePictureListener = takePictureListener;

        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = MarketUtils.getPickerDisplayOptions();
        this.setItems(items);
    }

    @Override
    public void setItems(Collection<?> items) {
        // items must be an ArrayList. The placeholder is inserted into that list itself, one more
        // on each call, so the caller's list changes too.
        images = (ArrayList<ImageEntity>) items;
        ImageEntity emptyImage = new ImageEntity();
        images.add(0, emptyImage);
        super.setItems(images);
    }

    @Override
    protected int[] getViewIds() {
        // 索引 2、3 未使用
        return new int[]{
                R.id.media_thumb, R.id.media_cbx,
                0, 0,
                R.id.layout_check, R.id.v_mask,
                R.id.layout_take_picture, R.id.iv_take_picture,
                R.id.layout_picture};
    }

    @Override
    protected void bindView(final int position, final ImageEntity item) {
        // 宽高计算
        itemLayoutParams = (RelativeLayout.LayoutParams) getImageView(0).getLayoutParams();
        // Cells are square. On a 1080-pixel screen (1080 - 20) / 3 = 353 is used for both sides of
        // the thumbnail and the mask.
        itemLayoutParams.width = (CommonUtils.getScreenWidth(activity) - 20) / 3;
        itemLayoutParams.height = itemLayoutParams.width;
        maskView = getChildView(5);
        maskView.setLayoutParams(itemLayoutParams);
        getImageView(0).setLayoutParams(itemLayoutParams);

        // Position 0 is the placeholder entry: only the take-picture tile shows, sized like the
        // photos and wired to the caller's listener.
        if (position == 0) {
            getChildView(8).setVisibility(View.GONE);
            getChildView(6).setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) getChildView(6).getLayoutParams();
            params2.width = (CommonUtils.getScreenWidth(activity) - 20) / 3;
            params2.height = itemLayoutParams.width;
            getChildView(6).setLayoutParams(params2);
            getChildView(6).setOnClickListener(takePictureListener);
        } else {
            getImageView(0).setOnClickListener(new ImageItemClickListener(this, position));
            getChildView(8).setVisibility(View.VISIBLE);
            getChildView(6).setVisibility(View.GONE);
            loadImage(item.getPath(), getImageView(0));

            checkBox = (CheckBox) getChildView(1);
            checkLayout = getChildView(4);
            checkLayout.setVisibility(View.VISIBLE);
            // The check area keeps its check box as a tag for CheckBoxToggleListener, and the box
            // keeps its position and mask as tags for onCheckedChanged.
            checkLayout.setTag(checkBox);

            checkBox.setTag(position);
            checkBox.setTag(R.id.v_mask, maskView);
            // The listener is attached before setChecked, so a changed state fires
            // onCheckedChanged. Because that state mirrors selectedImages membership, the call
            // only sets the mask.
            checkBox.setOnCheckedChangeListener(this);

            boolean isChecked = false;
            if (selectedImages != null) {
                for (ImageEntity imageEntity : selectedImages) {
                    if (item.equals(imageEntity)) {
                        isChecked = true;
                    }
                }
            }
            checkBox.setChecked(isChecked);

            checkLayout.setOnClickListener(new CheckBoxToggleListener(this));
        }
    }

    protected void loadImage(String path, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(path, imageView, displayOptions, loadingListener);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Position and mask come from the tags set in bindView, so the box that changed resolves
        // to its own row rather than to the fields, which hold the last bound row.
        int position = (Integer) buttonView.getTag();
        ImageEntity item = this.getItem(position);
        View maskView = (View) buttonView.getTag(R.id.v_mask);

        if (isChecked) {
            if (!selectedImages.contains(item)) {
                // With maxCount 9 and 9 already selected, the toast names 9. Unchecking then
                // re-enters this method with false, and since the item is not selected it only
                // hides the mask.
                if (selectedImages.size() >= maxCount) {
                    CommonUtils.showErrorToast(activity, "所选照片超过" + maxCount + "张。");
                    buttonView.setChecked(false);
                    return;
                }
                selectedSnapshot = this.getItems();
                activity.setLoading(false);
                // The item reaches selectedImages only later, on the main thread, after its size
                // is filled in; until then size() here does not include it.
                new SelectedImageSaveThread(this, item).start();
                selectedSnapshot[position] = item;
                this.setItemArray(selectedSnapshot);
            }
            maskView.setVisibility(View.VISIBLE);
        } else {
            if (selectedImages.contains(item)) {
                selectedImages.remove(item);
                activity.removeSelected(item, false);
                activity.updateSelectedCount(selectedImages.size());
            }
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * A new limit applies to later checks only; a selection already above it is kept.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
