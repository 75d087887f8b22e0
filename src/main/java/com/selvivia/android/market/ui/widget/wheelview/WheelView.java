/*
 * Vertical picker wheel built on a ScrollView that holds one LinearLayout of fixed-height
 * TextViews. setItems fills that layout with offset blank rows above and below the real items, and
 * onMeasure sizes the view to show exactly 2*offset+1 rows. onScrollChanged recolours whichever
 * row is in the middle. Lifting the finger starts settleTask, which polls every 50ms until
 * scrolling stops, then snaps to the nearest item and calls select, which stores the index and
 * notifies the listener. The blank rows use the offset current at setItems time, so setOffset must
 * come first.
 */
package com.selvivia.android.market.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮: 选中项上下各显示 offset 项, 滚动停下后对齐到最近的一项并通知监听.
 */
public class WheelView extends ScrollView {

    /** 选中项的监听, 子类覆盖 onItemSelected */
    public static class OnItemSelectedListener {
        public void onItemSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout itemLayout;
    /**
     * Row height in pixels, 40dp times screen density (for example 80px at density 2.0). Every
     * conversion between scroll position and index divides by it.
     */
    private final int itemHeight;
    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    private int selectedIndex;
    private int lastScrollY;
    private OnItemSelectedListener listener;

    /** 松手后每 50ms 检查一次, 滚动停下时对齐并选中 */
    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            // Still moving, for example after a fling: record the new position and check again
            // 50ms later.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Rounds to the nearest row. With itemHeight 80, scrollY 130 gives (130+40)/80 = 2.
            // Scroll 0 puts item 0 in the middle because of the blank rows above it. The clamp
            // keeps the index within the items, and an empty list yields 0.
            int index = Math.max(0, Math.min(items.size() - 1, (lastScrollY + itemHeight / 2) / itemHeight));
            smoothScrollTo(0, index * itemHeight);
            select(index);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemLayout);
    }

    /** 选中项上下各显示的条数 */
    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    /** 设置条目, 上下各补 offset 个空行, 使首末项也能滚到中间 */
    public void setItems(List<String> items) {
        this.items = items;
        itemLayout.removeAllViews();
        // Rows for i below 0 or at size and above are blank. For example, offset 1 and 3 items
        // gives 5 rows.
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setHeight(itemHeight);
            view.setText(i < 0 || i >= items.size() ? "" : items.get(i));
            itemLayout.addView(view);
        }
        // Rebuilding the rows loses their colours, so the current selection is highlighted again.
        highlight(selectedIndex);
    }

    /** 选中第 selection 项并滚到该项 */
    public void setSelection(final int selection) {
        select(selection);
        // The scroll is posted to run later on the UI thread instead of during this call; the
        // index-to-pixel mapping is the same as in settleTask.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selection * itemHeight);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        selectedIndex = index;
        highlight(index);
        // The listener only hears about indices inside the items list; select(0) on an empty list
        // just stores the index.
        if (listener != null && index >= 0 && index < items.size()) {
            listener.onItemSelected(index, items.get(index));
        }
    }

    /** 中间一行用深色 */
    private void highlight(int index) {
        // Child i holds item i - offset, so item index sits at child index + offset.
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            ((TextView) itemLayout.getChildAt(i)).setTextColor(i == index + offset ? Color.BLACK : Color.GRAY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 2*offset+1 rows whatever the parent asks, for example 240px
        // for offset 1 with 80px rows.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Uses the same rounding as settleTask, so the dark row follows the finger before the
        // snap.
        highlight((t + itemHeight / 2) / itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            // Cancels any pending check, so only one settle loop runs at a time.
            removeCallbacks(settleTask);
            postDelayed(settleTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
