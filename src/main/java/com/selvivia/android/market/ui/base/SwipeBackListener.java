/*
 * Gesture listener that treats a rightward drag starting near the left edge as a back action. Only
 * onScroll acts; returning true there lets BaseActivity.dispatchTouchEvent consume the touch. The
 * other callbacks do nothing or return false.
 */
package com.selvivia.android.market.ui.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 监听左右滑动，以使之返回
 */
public class SwipeBackListener implements GestureDetector.OnGestureListener {
    BaseActivity activity;

    public SwipeBackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        boolean result = false;
        // Positions are in pixels: a drag from x=30 to x=150 (120 > 100) with 40 of vertical drift
        // (< 60) triggers back, while the same drag starting at x=60 does not.
        if (e1.getX() < 50 && e2.getX() - e1.getX() > 100
                && Math.abs(e1.getY() - e2.getY()) < 60) {
            activity.onBackPressed();
            result = true;
        }
        return result;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
