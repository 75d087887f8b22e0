/*
 * Draws one dot per page of the attached ViewPager and a filled dot for the current page.
 * setViewPager registers this view as the pager's page-change listener and takes the pager's
 * current item. After that, the pager's callbacks update currentPage, pageOffset and snapPage, and
 * each update requests a redraw. The page count is read from the adapter on every measure and
 * draw, so it is 0 until a pager with an adapter is attached.
 */
package com.selvivia.android.market.ui.widget.circlepageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横排圆点页码指示器: 每页一个空心点, 当前页为实心点. snap 为 true 时实心点只在换页后跳动,
 * 否则随滑动移动.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private OnPageSelectedListener listener;
    private boolean snap;
    private int currentPage, snapPage, scrollState;
    private float pageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp, which is 6 px on a density-2 screen.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(0x66FFFFFF);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        viewPager = view;
        // setOnPageChangeListener keeps a single listener, so any earlier one on the pager is
        // replaced. Page selections are passed on through OnPageSelectedListener instead.
        viewPager.setOnPageChangeListener(this);
        currentPage = snapPage = view.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setOnPageChangeListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    private int getPageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This drives the filled dot in non-snap mode: position is the page to the left of the
        // swipe and positionOffset is the fraction of the way to the next page.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // During a swipe, the non-snap dot follows onPageScrolled, so a selection overwrites it
        // only when idle or in snap mode. The listener is told in either case.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = snapPage = position;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for 3 radii of width per page and one diameter plus 1 px of height. With 5
        // pages and radius 6 that is 90 by 13 px before padding, and resolveSize fits it to the
        // parent's spec.
        setMeasuredDimension(
                resolveSize((int) (getPageCount() * radius * 3) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (radius * 2) + 1 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // 点心距为 3 个半径, 整排居中
        float step = radius * 3;
        // The row spans step*(count-1) between the first and last centres. For example, a width of
        // 90 with 5 pages and step 18 gives a span of 72, so the first centre is at 9.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - step * (count - 1)) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, pagePaint);
        }
        // In non-snap mode, page 1 with offset 0.5 draws the filled dot halfway between the second
        // and third dots.
        float page = snap ? snapPage : currentPage + pageOffset;
        canvas.drawCircle(left + page * step, cy, radius, fillPaint);
    }
}
