/*
 * Lets the user crop one image and returns the result to the caller. onCreate takes the image
 * location from the "imagePath" extra or from the intent data and loads the bitmap asynchronously
 * through CommonUtils2. The handler passed to that loader hands the bitmap to the CropImageView.
 * On confirm, the cropped bitmap is either written to the caller's MediaStore.EXTRA_OUTPUT Uri on
 * a background thread or saved through CommonUtils2.saveBitmapAsync. In both cases a callback
 * reports the outcome on the UI thread.
 */
package com.selvivia.android.market.ui.widget.album;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.selvivia.android.market.R;
import com.selvivia.android.market.util.CommonUtils2;
import com.selvivia.android.market.util.MarketUtils;

import java.io.OutputStream;

/**
 * 裁剪图片。传入 "imagePath"（或 Intent 的 data），可选 MediaStore.EXTRA_OUTPUT。
 * 确定后：有 EXTRA_OUTPUT 时写入该处，返回 RESULT_OK（无 data）；否则另存到相册目录，
 * 返回 RESULT_OK，data 为新图片的 Uri。
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    Dialog progressDialog;
    Bitmap imageBitmap;
    String imagePath;
    CropImageView cropView;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crop_image_filter);
        cropView = (CropImageView) findViewById(R.id.cropimage_filter_show_iv);
        loadingView = findViewById(R.id.cropimage_loading);
        findViewById(R.id.exit_filter_btn).setOnClickListener(this);
        findViewById(R.id.confirm_filter_btn).setOnClickListener(this);
        progressDialog = MarketUtils.createLoadingDialog(this);

        // The extra takes priority over the intent data, and a data Uri is used in its string
        // form, so both kinds of location reach the same loader.
        imagePath = getIntent().getStringExtra("imagePath");
        if (imagePath == null && getIntent().getData() != null) {
            imagePath = getIntent().getData().toString();
        }
        // If neither is given there is nothing to crop, so the screen closes before the loader or
        // any view state is used.
        if (imagePath == null) {
            finish();
            return;
        }
        // 图片读好后由 CropResultHandler 交给 cropView 并显示
        CommonUtils2.loadBitmapAsync(this, new CropResultHandler(this), imagePath, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_filter_btn:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.confirm_filter_btn:
                // Confirm is ignored until imageBitmap has been set, so a tap while the image is
                // still loading does nothing.
                if (imageBitmap != null) {
                    saveCropped(cropView.getCroppedImage());
                }
                break;
        }
    }

    private void saveCropped(final Bitmap cropped) {
        final Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Without EXTRA_OUTPUT, both the save and its result are left to
        // CommonUtils2.saveBitmapAsync and CropImageCallback.
        if (output == null) {
            CommonUtils2.saveBitmapAsync(this, new CropImageCallback(this), cropped, this);
            return;
        }
        progressDialog.show();
        final CropDoneCallback callback = new CropDoneCallback(this);
        // Compressing and writing run off the UI thread, and the dialog shown above stays up until
        // the callback runs.
        new Thread() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    OutputStream out = getContentResolver().openOutputStream(output);
                    // The image is written as JPEG at quality 90. saved stays false if compress
                    // returns false or if opening, writing or closing the stream throws.
                    saved = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = saved;
                // The callback works with the activity's UI, so the outcome is posted back to the
                // main thread. ok is a final copy because the anonymous Runnable can only capture
                // final locals.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSucceed(null, false);
                        } else {
                            callback.onFail("图片保存失败");
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so that it is not left attached to a window that is going
        // away.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
