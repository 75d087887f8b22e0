/*
 * Lets the user pick photos from one album, up to a limit, and returns their paths to the caller
 * under imagesPath. The photo list and the limit arrive as intent extras, and the grid adapter
 * keeps selection on each ImageEntity and calls back updateSelectedCount. Tapping a photo opens
 * AlbumPreGalleryActivity for result 1012. The answer either replaces the list and count or, when
 * marked as sent, ends this screen with the selected paths.
 */
package com.selvivia.android.market.ui.widget.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.base.BaseActivity;
import com.selvivia.android.market.util.CommonUtils;

import java.util.ArrayList;

/**
 * 相册多选器
 *
 */

public class LocalAlbumPresActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Format string filled with maxImageCount for the over-limit toast.
     */
    private String maxTipFormat;
    private LocalAlbumPreAdapter adapter;//适配器
    private GridView gridView;
    private RelativeLayout footerBar;
    private TextView selectedCountView;
    private Button sendButton;

    private View selectedCountBg;

    /**
     * The list received from the intent, later replaced or patched by gallery results.
     */
    private ArrayList<ImageEntity> images;

    private Resources resources;

    private int maxImageCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because it finds the views that initContentView attaches the
        // adapter to.
        initData();
        initContentView();
    }

    private void initData() {
        resources = getResources();

        footerBar = (RelativeLayout) findViewById(R.id.album_footer_bar);
        sendButton = (Button) findViewById(R.id.media_send);
        selectedCountBg = findViewById(R.id.media_selected_count_bg);
        selectedCountView = (TextView) findViewById(R.id.media_selected_count);
        gridView = (GridView) findViewById(R.id.media_in_folder_gv);
        maxTipFormat = resources.getString(R.string.select_photo_at_most);

        // set listener
        sendButton.setOnClickListener(this);
    }

    private void initContentView() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // Without this extra the limit is 9.
        maxImageCount = intent.getIntExtra("maxImageCount", 9);//最大图片数量
        images = (ArrayList<ImageEntity>) intent.getSerializableExtra("images");//图片集合

        adapter = new LocalAlbumPreAdapter(this, images, maxImageCount);

        gridView.setAdapter(adapter);
        // 监听gridView
        gridView.setOnItemClickListener(this);
        helper.setTitle(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.media_send:
                // Paths follow grid order and include every item whose isSelected is set; with
                // none selected, an empty list is returned.
                ArrayList<String> strings = new ArrayList<String>();
                Object[] selectedImages = adapter.getItems();
                for (Object imageEntity : selectedImages) {
                    ImageEntity entity = (ImageEntity) imageEntity;
                    if (entity.isSelected()) {
                        strings.add(entity.getPath());
                    }
                }
                // The launching intent is reused as the result, so it also carries the extras this
                // screen was started with.
                Intent returnData = getIntent();
                returnData.putExtra("imagesPath", strings);
                setResult(RESULT_OK, returnData);
                finish();
                break;
            case R.id.header_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Show the number of selected images
     *
     * @param count selected count
     */
    @SuppressLint("DefaultLocale")
    public void updateSelectedCount(int count) {
        // Above the limit only the toast shows and the footer keeps its last state. From 1 up to
        // the limit the count reads, for example, "3/9" and send is enabled. A count of 0 hides
        // the count and disables send, and negative counts change nothing.
        if (count > maxImageCount) {
            CommonUtils.showErrorToast(this, String.format(maxTipFormat,
                    maxImageCount));
        } else if (count > 0) {
            sendButton.setEnabled(true);
            selectedCountBg.setVisibility(View.VISIBLE);
            selectedCountView.setVisibility(View.VISIBLE);
            selectedCountView.setText(String.valueOf(count) + "/"
                    + maxImageCount);
        } else if (count == 0) {
            sendButton.setEnabled(false);
            selectedCountBg.setVisibility(View.GONE);
            selectedCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent it = new Intent(this, AlbumPreGalleryActivity.class);
        // The gallery gets the adapter's whole item array and the tapped position, and answers
        // under request code 1012.
        it.putExtra("datas", adapter.getItems());
        it.putExtra("position", position);
        it.putExtra("maxImageCount", maxImageCount);
        startActivityForResult(it, 1012);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In both cases a result other than RESULT_OK, or one without data, leaves the screen
        // unchanged.
        switch (requestCode) {
            case 1011:
                // 结果处理
                if (resultCode == RESULT_OK && data != null) {

                    // isSended defaults to false, so a result without it is treated as a plain
                    // update.
                    boolean sent = data.getBooleanExtra("isSended", false);
                    if (!sent) {
                        ArrayList<ImageEntity> datas = (ArrayList<ImageEntity>) data.getSerializableExtra("datas");
                        int selectCount = data.getIntExtra("selectCount", 0);

                        // Each returned entity overwrites the slot named by its getPosition, so an
                        // entity at position 4 replaces images[4]; the adapter and count are then
                        // reset.
                        for (ImageEntity temp : datas) {
                            images.set(temp.getPosition(), temp);
                        }
                        adapter.setItems(images);
                        // setSelectedCount also re-derives the adapter's limit flag and refreshes
                        // the footer.
                        adapter.setSelectedCount(selectCount);
                    } else {
                        // When marked as sent, the returned list is taken as final and its
                        // selected paths go back under imagesPath in a new intent.
                        images = (ArrayList<ImageEntity>) data.getSerializableExtra("datas");
                        Intent returnData = new Intent();
                        ArrayList<String> strings = new ArrayList<String>();
                        for (ImageEntity imageEntity : images) {
                            if (imageEntity.isSelected())
                                strings.add(imageEntity.getPath());
                        }
                        returnData.putExtra("imagesPath", strings);
                        setResult(RESULT_OK, returnData);
                        finish();
                    }
                }
                break;
            case 1012:
                // 结果处理
                if (resultCode == RESULT_OK && data != null) {

                    boolean sent = data.getBooleanExtra("isSended", false);
                    if (!sent) {
                        ArrayList<ImageEntity> datas = (ArrayList<ImageEntity>) data.getSerializableExtra
                                ("datas");
                        int selectCount = data.getIntExtra("selectCount", 0);
                        // Here the returned list replaces images wholesale instead of being
                        // patched by position.
                        images = datas;
                        adapter.setItems(images);
                        adapter.setSelectedCount(selectCount);
                    } else {
                        images = (ArrayList<ImageEntity>) data.getSerializableExtra("datas");
                        Intent returnData = new Intent();
                        ArrayList<String> strings = new ArrayList<String>();
                        for (ImageEntity imageEntity : images) {
                            if (imageEntity.isSelected())
                                strings.add(imageEntity.getPath());
                        }
                        returnData.putExtra("imagesPath", strings);
                        setResult(RESULT_OK, returnData);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_album_pre;
    }

    /**
     * Launches the picker for a result; maxImageCount goes in as an int extra.
     */
    public static void start(Activity activity, String name, ArrayList<ImageEntity> images, String maxImageCount, String selectList, int requestCode) {
        Intent intent = new Intent(activity, LocalAlbumPresActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("images", images);
        // A maxImageCount that is not a decimal integer makes parseInt throw NumberFormatException
        // before anything is started.
        intent.putExtra("maxImageCount", Integer.parseInt(maxImageCount));
        intent.putExtra("selectedAlbumImages", selectList);
        intent.putExtra("isAlbumsInto", true);
        intent.setFlags(1007);
        activity.startActivityForResult(intent, requestCode);
    }

}
