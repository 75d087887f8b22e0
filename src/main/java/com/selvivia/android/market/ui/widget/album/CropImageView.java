/*
 * Shows a bitmap in an inflated ImageView and lays a CropOverlayView over it. The overlay holds
 * the crop rectangle in bitmap pixels and reads this view's ImageView matrix to draw it.
 * setCropBitmap must be called before setCropRect or getCroppedImage, because both read bitmap.
 */
package com.selvivia.android.market.ui.widget.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvivia.android.market.R;

/**
 * 裁剪视图：ImageView 按 fitCenter 显示图片，上面盖一层 CropOverlayView 供拖动裁剪框。
 * 裁剪框以图片像素为单位。
 */
public class CropImageView extends FrameLayout {

    ImageView imageView;
    CropOverlayView overlayView;
    Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.crop_image_view, this, true);
        imageView = (ImageView) findViewById(R.id.ImageView_image);
        overlayView = (CropOverlayView) findViewById(R.id.CropOverlayView);
        // The overlay reaches imageView and bitmap through this back-reference, and until it is
        // set the overlay draws nothing and ignores touches.
        overlayView.cropView = this;
    }

    /**
     * 显示要裁剪的图片，裁剪框初始为四周各留 10% 的区域
     */
    public void setCropBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // For example, a 1000x800 bitmap starts with the rect (100, 80, 900, 720).
        setCropRect(new Rect(w / 10, h / 10, w - w / 10, h - h / 10));
    }

    /**
     * 设置裁剪框（图片像素坐标），超出图片的部分被截掉
     */
    public void setCropRect(Rect rect) {
        overlayView.cropRect.set(rect);
        // If the given rect misses the bitmap entirely, RectF.intersect returns false and leaves
        // cropRect as it was set on the line above.
        overlayView.cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        overlayView.invalidate();
    }

    public Rect getCropRect() {
        Rect rect = new Rect();
        overlayView.cropRect.round(rect);
        return rect;
    }

    /**
     * 按裁剪框截出的新图片
     */
    public Bitmap getCroppedImage() {
        Rect rect = getCropRect();
        // Coordinates are rounded first. The size is held to at least 1 so that createBitmap never
        // gets a zero width or height.
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, Math.max(1, rect.width()), Math.max(1, rect.height()));
    }
}
