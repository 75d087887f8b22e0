/*
 * Drawable that paints a bitmap clipped to a circle centred in its bounds, using a clamped
 * BitmapShader on an anti-aliased paint. Whenever the bounds change, the shader is rescaled and
 * the radius recomputed, so both follow the current size.
 */
package com.selvivia.android.market.ui.widget.circle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {

  public static final String TAG = "CircleDrawable";

  protected Bitmap bitmap;
  protected float radius;
  protected final int borderWidth;

  protected final BitmapShader shader;
  protected final Paint paint;


  public CircleDrawable(Bitmap bitmap) {
    this(bitmap, 0);
  }

  public CircleDrawable(Bitmap bitmap, int borderWidth) {
    this.borderWidth = borderWidth;
    this.bitmap = bitmap;

    // CLAMP repeats the edge pixels wherever the scaled bitmap does not reach.
    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setShader(shader);
  }

  @Override protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    updateShaderMatrix();
    updateRadius();
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    canvas.drawCircle(bounds.width() / 2.0f, bounds.height() / 2.0f, radius, paint);
  }

  @Override
  public int getOpacity() {
    // Reported as translucent because everything outside the circle stays transparent.
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  public void updateShaderMatrix() {
    Rect bounds = getBounds();
    // BitmapShader's matrix transformations
    if (bounds != null) {
      Matrix matrix = new Matrix();
      float scaleX = (float)bounds.width() / bitmap.getWidth();
      float scaleY = (float)bounds.height() / bitmap.getHeight();
      // The larger scale makes the bitmap cover the bounds, anchored at the top-left with no
      // translation. For example, 100x100 bounds and a 200x100 bitmap give scales 0.5 and 1, so
      // scale 1 shows the bitmap's left 100 pixels.
      float scale = scaleX > scaleY ? scaleX : scaleY;
      matrix.postScale(scale, scale);
      shader.setLocalMatrix(matrix);
    }
  }

  public void updateRadius() {
    Rect bounds = getBounds();
    // The radius is half the shorter side minus the border; for example, 100x80 bounds with a
    // border of 4 give 36.
    radius = bounds.width() < bounds.height() ? bounds.width() / 2.0f - borderWidth : bounds.height() / 2.0f - borderWidth;
  }

}
