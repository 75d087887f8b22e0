/*
 * Full-screen pager over one album's images, with a checkbox for each page and a send button.
 * onCreate copies the incoming entities into images, builds the pager and syncs the checkbox for
 * the start page. Each page change updates position and the checkbox, each checkbox tap writes the
 * selected flag of the image at position, and both paths recount the selection for the send
 * button. Leaving by send, the header button or back returns the same list with its flags, and the
 * three ways differ only in isSended.
 */
package com.selvivia.android.market.ui.widget.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.widget.viewpager.view.MyViewPager;
import com.selvivia.android.market.util.CommonUtils;

import java.util.ArrayList;

/**
 * 全屏预览一个相册的图片并勾选。传入 "datas"（ImageEntity 数组）、"position"、"maxImageCount"；
 * 返回 RESULT_OK 带 "isSended"（点了发送）、"datas"（全部图片及勾选状态）、"selectCount"。
 */
public class AlbumPreGalleryActivity extends Activity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /** 标题栏是否显示，点图片时切换 */
    boolean barsVisible = true;
    View titleBar;

    private ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
    /**
     * Index of the page on screen; both the checkbox state and the selection writes use it.
     */
    private int position;
    private int maxImageCount;
    private CheckBox checkBox;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_albums);
        // The extra must be a serialized Object array of ImageEntity; a missing extra leaves
        // images empty, and an element of any other type makes the cast below throw.
        Object[] datas = (Object[]) getIntent().getSerializableExtra("datas");
        if (datas != null) {
            for (Object data : datas) {
                images.add((ImageEntity) data);
            }
        }
        position = getIntent().getIntExtra("position", 0);
        maxImageCount = getIntent().getIntExtra("maxImageCount", 9);

        titleBar = findViewById(R.id.title_bg);
        checkBox = (CheckBox) findViewById(R.id.albums_gallery_isselect);
        sendButton = (Button) findViewById(R.id.media_send);
        checkBox.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        findViewById(R.id.header_left).setOnClickListener(this);

        MyViewPager pager = (MyViewPager) findViewById(R.id.viewpager);
        // The adapter is given the same images list, so the pages and the selection flags come
        // from one source.
        pager.setAdapter(new ImagePagerAdapter(this, images, new PreviewToggleListener(this)));
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(position);
        // setCurrentItem may not report the start page to the listener, so onPageSelected is
        // called directly to sync the checkbox and the button.
        onPageSelected(position);
    }

    private int getSelectCount() {
        int count = 0;
        for (ImageEntity image : images) {
            if (image.isSelected()) {
                count++;
            }
        }
        return count;
    }

    private void updateSendButton() {
        int count = getSelectCount();
        String send = getString(R.string.gallery_pic_chatting_send);
        // With 3 of 9 selected the label is the send text followed by (3/9); at 0 it shows the
        // bare text and the button is disabled, so sending needs at least one pick.
        sendButton.setText(count > 0 ? send + "(" + count + "/" + maxImageCount + ")" : send);
        sendButton.setEnabled(count > 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.albums_gallery_isselect:
                if (images.isEmpty()) {
                    return;
                }
                // 超过上限时撤销这次勾选
                if (checkBox.isChecked() && getSelectCount() >= maxImageCount) {
                    // The count is read before this image's flag changes, so with a limit of 9 and
                    // 9 already picked, checking a tenth image is reverted here.
                    checkBox.setChecked(false);
                    CommonUtils.showErrorToast(this, String.format(getString(R.string.select_photo_at_most), maxImageCount));
                    return;
                }
                // Unchecking never meets the limit test, so it always reaches this write.
                images.get(position).setSelected(checkBox.isChecked());
                updateSendButton();
                break;
            case R.id.media_send:
                finishWithResult(true);
                break;
            case R.id.header_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back also finishes with RESULT_OK rather than cancel, so the caller still receives the
        // changed flags, with isSended false.
        finishWithResult(false);
    }

    private void finishWithResult(boolean sended) {
        Intent data = new Intent();
        data.putExtra("isSended", sended);
        // The whole ArrayList goes back as a Serializable extra, unselected images included,
        // although the input arrived as an array.
        data.putExtra("datas", images);
        data.putExtra("selectCount", getSelectCount());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // The bounds test covers an empty album, where page 0 has no image; the checkbox then
        // shows unchecked.
        checkBox.setChecked(position < images.size() && images.get(position).isSelected());
        updateSendButton();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
