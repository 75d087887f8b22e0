/*
 * A two-state switch drawn from a background bitmap and a slider bitmap. The constructor reads the
 * initial state and both bitmap resources from app-namespace attributes. onTouchEvent moves the
 * slider while a finger is down and decides the new state on release. onDraw places the slider at
 * the finger while touching, otherwise at one end according to checked.
 */
package com.selvivia.android.market.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ToggleView extends View {

	private Bitmap slideBitmap;
	private Bitmap backgroundBitmap;
	private boolean checked;
	private int slideX;
	private boolean touching = false;

	private long pressTime;
	private int downX;

	private ToggleListener toggleListener;

	public ToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// These attributes are found only under the app package's namespace; absent ones give
		// false and -1.
		boolean checked = attrs
				.getAttributeBooleanValue(
						"http://schemas.android.com/apk/res/com.selvivia.android.market",
						"currentState", false);
		setChecked(checked);

		int backgroundId = attrs
				.getAttributeResourceValue(
						"http://schemas.android.com/apk/res/com.selvivia.android.market",
						"switchBackgroud", -1);
		setSwitchBitmap(backgroundId);

		int slideId = attrs
				.getAttributeResourceValue(
						"http://schemas.android.com/apk/res/com.selvivia.android.market",
						"slideBackgroud", -1);
		setSlideBitmap(slideId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is the background bitmap's, whatever the parent's measure specs.
		int width = backgroundBitmap.getWidth();
		int height = backgroundBitmap.getHeight();
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();

		canvas.drawBitmap(backgroundBitmap, 0, 0, null);

		int maxSlideX = backgroundBitmap.getWidth() - slideBitmap.getWidth();
		// Shifts the finger position left by half the slider width so the slider sits centred
		// under the finger. For example, with a background 100 wide and a slider 40 wide,
		// maxSlideX is 60: a finger at 70 draws at 50, and a finger at 95 gives 75, clamped to 60.
		slideX -= slideBitmap.getWidth() / 2;

		if (touching) {
			if (slideX < 0) {
				slideX = 0;
			} else if (slideX > maxSlideX) {
				slideX = maxSlideX;
			}
			canvas.drawBitmap(slideBitmap, slideX, -2, null);
		} else {
			if (checked) {
				canvas.drawBitmap(slideBitmap, maxSlideX + 1, -2, null);
			} else {
				canvas.drawBitmap(slideBitmap, -2, -2, null);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressTime = System.currentTimeMillis();
			slideX = (int) event.getX();
			downX = (int) event.getX();
			touching = true;
			break;
		case MotionEvent.ACTION_MOVE:
			slideX = (int) event.getX();
			touching = true;
			break;
		case MotionEvent.ACTION_UP:
			slideX = (int) event.getX();
			int upX = (int) event.getX();
			int distance = Math.abs(downX - upX);
			// The drag result is on when the release point is past half the background width; a
			// tap is a press under 500 ms that travels under 10 px.
			boolean state = slideX > (backgroundBitmap.getWidth() / 2);
			long pressDuration = System.currentTimeMillis() - pressTime;
			touching = false;
			// The listener hears the drag result when it differs from checked and the touch is no
			// tap; a tap is reported by the tap test below.
			if (state != checked && !(pressDuration < 500 && distance < 10)) {
				if (toggleListener != null) {
					toggleListener.onToggle(state);
				}
			}

			// 短按视为点击，直接切换状态
			if (pressDuration < 500 && distance < 10) {
				checked = !checked;
				if (toggleListener != null) {
					toggleListener.onToggle(checked);
				}
			} else {
				// After a drag, checked takes the drag result whether or not it changed; the
				// listener above was called only if it did.
				checked = state;
			}
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Changes the state without redrawing or notifying the listener.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return this.checked;
	}

	public void setSwitchBitmap(int background) {
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				background);
	}

	public void setSlideBitmap(int slide) {
		slideBitmap = BitmapFactory.decodeResource(getResources(), slide);
	}

	public void setToggleListener(ToggleListener listener) {
		this.toggleListener = listener;
	}

	public interface ToggleListener {
		void onToggle(boolean checked);
	}
}
