/*
 * Draws the crop rectangle of its parent CropImageView and lets the user move or resize it by
 * touch. All state is kept in bitmap pixels. mapping() turns the ImageView matrix into a scale and
 * an offset, which onDraw uses to go from bitmap to view and onTouchEvent uses to go from view to
 * bitmap. ACTION_DOWN decides what the gesture drags. Each ACTION_MOVE passes the change since the
 * previous event to moveBy, which keeps the rect inside the bitmap.
 */
package com.selvivia.android.market.ui.widget.album;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪框：框外变暗；按住框内拖动整个框，按住边（附近 30px）拖动该边。
 */
public class CropOverlayView extends View {

    /** 最小边长（图片像素） */
    private static final float MIN_SIZE = 60;

    /**
     * Set by the CropImageView constructor; while it is null, drawing and touches are skipped.
     */
    CropImageView cropView;
    /** 裁剪框，图片像素坐标 */
    final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint();
    /** 按下时命中的边：1 左，2 上，4 右，8 下；0 为移动整个框 */
    private int edges;
    /**
     * The last touch point in bitmap pixels, so each move applies only the motion since the
     * previous event.
     */
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
    }

    /** 图片到视图的缩放和平移：[scale, dx, dy] */
    private float[] mapping() {
        float[] values = new float[9];
        cropView.imageView.getImageMatrix().getValues(values);
        // Only the X scale and translation are read, and the same scale is used for both axes. A
        // zero scale becomes 1 so that the touch mapping never divides by zero.
        return new float[]{values[0] == 0 ? 1 : values[0], values[2], values[5]};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cropView == null || cropView.bitmap == null) {
            return;
        }
        float[] m = mapping();
        // For example, scale 0.5 with offset (20, 100) puts a rect left edge of 200 at view x 120.
        float l = m[1] + cropRect.left * m[0], t = m[2] + cropRect.top * m[0];
        float r = m[1] + cropRect.right * m[0], b = m[2] + cropRect.bottom * m[0];
        // Four bands dim everything outside the rect: full-width bands above and below it, then
        // left and right bands only between its top and bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), t, dimPaint);
        canvas.drawRect(0, b, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, t, l, b, dimPaint);
        canvas.drawRect(r, t, getWidth(), b, dimPaint);
        canvas.drawRect(l, t, r, b, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropView == null || cropView.bitmap == null) {
            return false;
        }
        float[] m = mapping();
        // This is the inverse of onDraw's mapping: view x 120 with scale 0.5 and offset 20 gives
        // bitmap x 200.
        float x = (event.getX() - m[1]) / m[0];
        float y = (event.getY() - m[2]) / m[0];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The 30 px grab distance is in view pixels, so it is divided by the scale; at
                // scale 0.5 it becomes 60 bitmap pixels.
                float slop = 30 / m[0];
                // Bits can combine: a press near the top-left corner gives 1|2 = 3, which drags
                // both edges.
                edges = (Math.abs(x - cropRect.left) < slop ? 1 : 0) | (Math.abs(y - cropRect.top) < slop ? 2 : 0)
                        | (Math.abs(x - cropRect.right) < slop ? 4 : 0) | (Math.abs(y - cropRect.bottom) < slop ? 8 : 0);
                // A press away from every edge and outside the rect is refused. Returning false on
                // ACTION_DOWN means this view gets no further events from that gesture.
                if (edges == 0 && !cropRect.contains(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(x - lastX, y - lastY);
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void moveBy(float dx, float dy) {
        float w = cropView.bitmap.getWidth();
        float h = cropView.bitmap.getHeight();
        if (edges == 0) {
            // A move of the whole rect is clamped so the rect stays inside the bitmap; with left
            // at 10, a dx of -30 becomes -10.
            dx = Math.max(-cropRect.left, Math.min(dx, w - cropRect.right));
            dy = Math.max(-cropRect.top, Math.min(dy, h - cropRect.bottom));
            cropRect.offset(dx, dy);
            return;
        }
        // The minimum side is 60 unless the bitmap is smaller. Each edge is clamped between its
        // bitmap border and the opposite edge plus min; for example, left 100, right 200 and dx
        // +50 give left = min(150, 140) = 140.
        float min = Math.min(MIN_SIZE, Math.min(w, h));
        if ((edges & 1) != 0) {
            cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - min));
        }
        if ((edges & 2) != 0) {
            cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - min));
        }
        if ((edges & 4) != 0) {
            cropRect.right = Math.min(w, Math.max(cropRect.right + dx, cropRect.left + min));
        }
        if ((edges & 8) != 0) {
            cropRect.bottom = Math.min(h, Math.max(cropRect.bottom + dy, cropRect.top + min));
        }
    }
}
