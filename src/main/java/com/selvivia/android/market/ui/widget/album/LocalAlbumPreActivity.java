/*
 * Picks several images from the device's media library for a caller that registered through
 * launch. initData groups all images by folder with queryAlbums and fills the grid with the list
 * of all images. The album popup swaps the grid's contents. The adapter maintains selectedImages,
 * while this activity only flags entities and refreshes the done and preview labels. A photo is
 * taken through the camera app, and MediaScanThread then reports back through the weak handler
 * with what 1. The done button passes a copy of the selection to the static listener and closes
 * the screen.
 */
package com.selvivia.android.market.ui.widget.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.base.BaseActivity;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多相册图片选择器：网格第一格拍照，其余为当前相册的图片，底部切换相册（AlbumListPopup）和预览，
 * 标题栏右侧“完成”把所选图片交给 launch 时传入的监听器。
 */
public class LocalAlbumPreActivity extends BaseActivity implements View.OnClickListener,
        MarketUtils.MessageCallback {

    public interface OnImagesSelectedListener {
        /**
         * @param added 新选的图片
         * @param replaced 替换原有列表的图片（本界面总是 null）
         */
        void onImagesSelected(List<ImageEntity> added, List<ImageEntity> replaced);
    }

    /** 拍照请求码 */
    static final int REQUEST_CAMERA = 1002;

    /** 当前打开的选择器，供拍照后的 MediaScanRunnable 回调 */
    static LocalAlbumPreActivity instance;
    /**
     * Static so that launch can set it before the activity exists; each launch replaces the
     * previous listener.
     */
    private static OnImagesSelectedListener listener;

    /** 网格显示的列表（第 0 项是拍照格），切换相册时原地换内容 */
    ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
    /**
     * The adapter is given this same list and adds and removes its entries; the count labels read
     * its size.
     */
    ArrayList<ImageEntity> selectedImages = new ArrayList<ImageEntity>();
    /** 相册名 -> 图片；第 0 行“所有图片” */
    Map<String, ArrayList<ImageEntity>> imagesByAlbum = new LinkedHashMap<String, ArrayList<ImageEntity>>();
    /**
     * Maps popup row index to album name, with indices 0, 1, 2 and so on in the same order as
     * imagesByAlbum.
     */
    Map<Integer, String> albumNames = new LinkedHashMap<Integer, String>();
    TextView albumNameView;
    /**
     * The albumNames row currently shown in the grid; initData resets it to 0.
     */
    int currentAlbumIndex;
    ImageGridAdapter adapter;
    /** 拍照输出文件 */
    Uri imageUri;
    /** what 1：一张图片已选好，obj 为已选数量 */
    Handler handler = new MarketUtils.WeakHandler<MarketUtils.MessageCallback>(this);

    private int maxCount;
    private GridView gridView;
    private TextView doneView;
    private TextView previewView;
    private Dialog loadingDialog;
    private AlbumListPopup albumPopup = new AlbumListPopup();

    /**
     * 打开选择器，最多再选 maxCount 张，选好后回调 listener。
     */
    public static void launch(Activity activity, int maxCount, OnImagesSelectedListener listener) {
        // Uses startActivity, not startActivityForResult, so the selection reaches the caller only
        // through this listener.
        LocalAlbumPreActivity.listener = listener;
        Intent intent = new Intent(activity, LocalAlbumPreActivity.class);
        intent.putExtra("maxImageCount", maxCount);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set for MediaScanRunnable. onDestroy clears it only if it still points here, so a newer
        // picker is not unset.
        instance = this;
        maxCount = getIntent().getIntExtra("maxImageCount", 9);
        helper.setTitle(R.string.select_photos);
        gridView = (GridView) findViewById(R.id.media_in_folder_gv);
        albumNameView = (TextView) findViewById(R.id.tv_album_name);
        previewView = (TextView) findViewById(R.id.tv_preview);
        doneView = (TextView) findViewById(R.id.tv_titlebar_right);
        findViewById(R.id.lin_text_right).setVisibility(View.VISIBLE);
        findViewById(R.id.lin_text_right).setOnClickListener(this);
        findViewById(R.id.layout_album).setOnClickListener(this);
        previewView.setOnClickListener(this);
        initData();
        updateSelectedCount(0);
    }

    /**
     * 扫描媒体库，重建相册表并显示“所有图片”。
     */
    void initData() {
        ArrayList<ImageEntity> all = new ArrayList<ImageEntity>();
        Map<String, ArrayList<ImageEntity>> albums = queryAlbums(this, all);
        String allName = getString(R.string.album_all_images);
        imagesByAlbum.clear();
        albumNames.clear();
        imagesByAlbum.put(allName, all);
        albumNames.put(0, allName);
        for (String name : albums.keySet()) {
            // The key is the map size before the put, so album rows get consecutive indices after
            // the all-images row at 0.
            albumNames.put(albumNames.size(), name);
            imagesByAlbum.put(name, albums.get(name));
        }
        currentAlbumIndex = 0;
        albumNameView.setText(allName);
        // images is refilled in place rather than replaced, because the adapter holds this same
        // list and setItems hands it over again when the adapter is reused.
        images.clear();
        images.addAll(all);
        if (adapter == null) {
            adapter = new ImageGridAdapter(this, images, maxCount, selectedImages, this);
            gridView.setAdapter(adapter);
        } else {
            adapter.setItems(images);
        }
    }

    /**
     * 按相册（bucket）分组查询媒体库中的图片，新的在前；路径为 file:// 形式。all 收到全部图片。
     */
    static Map<String, ArrayList<ImageEntity>> queryAlbums(Context context, List<ImageEntity> all) {
        // Rows come newest first, and the LinkedHashMap keeps albums in order of first appearance.
        // As a result, the album with the latest image comes first and each album's list starts
        // with its newest image. Every list has at least one image, because a list is created only
        // when an image is added to it.
        Map<String, ArrayList<ImageEntity>> albums = new LinkedHashMap<String, ArrayList<ImageEntity>>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor gives an empty map and leaves all untouched.
        if (cursor == null) {
            return albums;
        }
        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            String data = cursor.getString(dataIndex);
            if (data == null) {
                continue;
            }
            // A missing bucket column or a null bucket name falls back to the name of the file's
            // parent folder.
            String bucket = bucketIndex < 0 ? null : cursor.getString(bucketIndex);
            if (bucket == null) {
                bucket = new java.io.File(data).getParentFile().getName();
            }
            ImageEntity entity = new ImageEntity();
            entity.setPath("file://" + data);
            if (!albums.containsKey(bucket)) {
                albums.put(bucket, new ArrayList<ImageEntity>());
            }
            albums.get(bucket).add(entity);
            all.add(entity);
        }
        cursor.close();
        return albums;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_take_picture:
                // When createMediaUri returns null, no photo is taken and the msg_nosdcard error
                // toast is shown instead.
                imageUri = MarketUtils.createMediaUri(1);
                if (imageUri == null) {
                    CommonUtils.showErrorToast(this, R.string.msg_nosdcard);
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to imageUri, which onActivityResult checks before starting the
                // scan.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_CAMERA);
                break;
            case R.id.layout_album:
                albumPopup.show(this, imagesByAlbum, albumNames, currentAlbumIndex,
                        new AlbumFolderSelectListener(this), findViewById(R.id.layout_bottom));
                break;
            case R.id.tv_preview:
                // 只预览已选的图片
                if (selectedImages.size() > 0) {
                    // The preview is given both a copy of the selection and the live
                    // selectedImages list itself.
                    AlbumImageDetailActivity.start(this, AlbumImageDetailActivity.TYPE_SELECT, 0, maxCount,
                            new ArrayList<ImageEntity>(selectedImages), selectedImages,
                            new ImageDetailCallback(new ImageItemClickListener(adapter, 0)));
                }
                break;
            case R.id.lin_text_right:
                // With an empty selection the done row does nothing, which matches the disabled
                // labels set in updateSelectedCount.
                if (selectedImages.size() > 0) {
                    confirmSelection(selectedImages);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照成功：拍的照片和已选的一起交出，并通知媒体库
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && imageUri != null) {
            // Shows a wait that cannot be cancelled; it stays until MediaScanThread posts what 1
            // and onMessage dismisses it.
            setLoading(false);
            new MediaScanThread(this).start();
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 1) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // obj carries the selection count as an Integer.
            updateSelectedCount((Integer) msg.obj);
        }
    }

    /**
     * 显示等待框
     * @param cancelable 能否用返回键关闭
     */
    void setLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = MarketUtils.createLoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    /**
     * 标记为已选（列表本身由适配器维护）
     * @param refresh 是否同时刷新计数
     */
    void addSelected(ImageEntity entity, boolean refresh) {
        // Only the entity's flag changes here; selectedImages itself is not touched, and refresh
        // reads its current size.
        entity.setSelected(true);
        if (refresh) {
            updateSelectedCount(selectedImages.size());
        }
    }

    void removeSelected(ImageEntity entity, boolean refresh) {
        entity.setSelected(false);
        if (refresh) {
            updateSelectedCount(selectedImages.size());
        }
    }

    /**
     * 显示已选数量，如“完成(2/9)”“预览(2)”；0 张时两者不可用。
     */
    void updateSelectedCount(int count) {
        String done = getString(R.string.album_done);
        String preview = getString(R.string.gallery_pic_preview);
        // For example, with maxCount 9 and count 2, the done label gets (2/9) appended and the
        // preview label gets (2).
        doneView.setText(count > 0 ? done + "(" + count + "/" + maxCount + ")" : done);
        previewView.setText(count > 0 ? preview + "(" + count + ")" : preview);
        doneView.setEnabled(count > 0);
        previewView.setEnabled(count > 0);
    }

    /**
     * 选择完成：交出所选图片并关闭
     */
    void confirmSelection(ArrayList<ImageEntity> selected) {
        // The listener gets a copy, so later changes to selectedImages do not reach it; replaced
        // is always null from this screen.
        onImagesPicked(new ArrayList<ImageEntity>(selected), null);
        finish();
    }

    void onImagesPicked(ArrayList<ImageEntity> added, ArrayList<ImageEntity> replaced) {
        if (listener != null) {
            listener.onImagesSelected(added, replaced);
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_album_pres;
    }
}
