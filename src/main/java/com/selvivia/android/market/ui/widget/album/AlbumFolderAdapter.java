/*
 * Shows each album folder as a list row with its cover thumbnail, the number of images it holds
 * and its name. The constructor stores the items. bindView then fills one row per call and hands
 * the cover Uri to the shared image loader, which loads it asynchronously with the adapter's
 * options and loading listener.
 */
package com.selvivia.android.market.ui.widget.album;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.AlbumEntity;
import com.selvivia.android.market.ui.adapter.base.BaseListAdapter;
import com.selvivia.android.market.util.MarketUtils;

import java.util.Collection;

public class AlbumFolderAdapter extends BaseListAdapter<AlbumEntity> {

    private ImageLoader imageLoader;
    private FadeCropLoadingListener loadingListener;//加载等待监听器
    private DisplayImageOptions displayOptions;

    public AlbumFolderAdapter(Context context, Collection<AlbumEntity> items) {
        super(context, R.layout.list_album_item);

        this.loadingListener = new FadeCropLoadingListener();
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = MarketUtils.getImageOptions();//获取配置项
        this.setItems(items);
    }

    @Override
    protected int[] getViewIds() {
        // bindView reads these views by index: 0 is the cover, 1 is the image count and 2 is the
        // folder name.
        return new int[] {R.id.folder_thumb, R.id.media_files_count, R.id.folder_name};
    }

    /**
     * 通过图片uri去加载图片
     * @param position 位置
     * @param item 对应的实体
     */
    @Override
    protected void bindView(int position, AlbumEntity item) {
        loadImage(item.getCoverUri(), getImageView(0));//加载图片
        getImageView(0).setTag(item.getName());//以文件夹名称作为标记
        // The count is the size of the album's image list, so an album holding 12 images shows
        // "12".
        getTextView(1).setText(String.valueOf(item.getImages().size()));//从图片实体中获取对应的数量进行赋值
        getTextView(2).setText(item.getName());//文件夹名称
    }

    /**
     * 加载图片的方法,通过外部依赖库来完成方法
     * @param path 图片路径
     * @param imageView 存放图片的控件
     */
    protected void loadImage(String path, ImageView imageView) {
        // The loader is the singleton taken in the constructor; when it is null nothing is loaded
        // and the view keeps whatever it showed before.
        if (imageLoader != null) {
            //默认配置,异步监听
            imageLoader.displayImage(path, imageView, displayOptions, loadingListener);
        }
    }


}
