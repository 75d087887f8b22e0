/*
 * A GridView measured at its full height for use inside a scroll view; it also consumes move
 * gestures unless touch is unblocked.
 */
package com.selvivia.android.market.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 容纳在scrollview中可以完全展示在一屏中的gridview
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec beside its two
		// mode bits, so AT_MOST lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	int touchBlocked = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With the default 0, ACTION_MOVE is consumed without being dispatched; any other value
		// passes it on.
		if (touchBlocked == 0) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setTouchBlocked(int touchBlocked) {
		this.touchBlocked = touchBlocked;
	}

}
