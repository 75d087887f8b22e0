/*
 * Lists the image folders in the media library and starts LocalAlbumPresActivity for the folder
 * the user taps. The folders come from LocalAlbumPreActivity.queryAlbums, and each becomes an
 * AlbumEntity whose cover is its first image. When the picker returns RESULT_OK, its Intent is
 * passed on unchanged as this screen's result and the screen closes.
 */
package com.selvivia.android.market.ui.widget.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.AlbumEntity;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 相册文件夹列表：点一个文件夹进入 LocalAlbumPresActivity 多选，
 * 选好的路径（"imagesPath"）原样作为本界面的结果返回。
 */
public class LocalAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final int REQUEST_SELECT = 1011;

    private ArrayList<AlbumEntity> albums = new ArrayList<AlbumEntity>();
    private int maxImageCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.setTitle(R.string.select_photos_album);
        // Defaults to a limit of 9 when the caller passes none.
        maxImageCount = getIntent().getIntExtra("maxImageCount", 9);
        // The list of all images is not needed here, so a throwaway list is passed.
        Map<String, ArrayList<ImageEntity>> folders = LocalAlbumPreActivity.queryAlbums(this, new ArrayList<ImageEntity>());
        for (Map.Entry<String, ArrayList<ImageEntity>> folder : folders.entrySet()) {
            // get(0) never fails, because queryAlbums creates a folder only when adding its first
            // image. That image is the folder's newest, so it serves as the cover.
            albums.add(new AlbumEntity(folder.getKey(), folder.getValue().get(0).getPath(), folder.getValue()));
        }
        ListView listView = (ListView) findViewById(R.id.albumListView);
        listView.setAdapter(new AlbumFolderAdapter(this, albums));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumEntity album = albums.get(position);
        // The picker gets its own copy of the folder's image list, and the limit is passed as a
        // String.
        LocalAlbumPresActivity.start(this, album.getName(), new ArrayList<ImageEntity>(album.getImages()),
                String.valueOf(maxImageCount), null, REQUEST_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the picker, leaves this list open so another
        // folder can be chosen.
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_album;
    }
}
