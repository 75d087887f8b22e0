/*
 * Filters progress updates: updateProgress returns true at the start, at the end, and whenever the
 * whole percentage rises past the highest seen. For example, with total 1000 it returns true at
 * current 10, false at 19 and true at 20.
 */
package com.selvivia.android.market.ui.widget;

/**
 * 进度回调，仅在整数百分比增长时才需要更新
 */
public abstract class ProgressTracker {

    private int peak;
    private long value;

    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    public abstract void onProgress(long value, long speed);

    public boolean updateProgress(long total, long current) {
        if (current == 0 || current == total)
            return true;
        int percent = (int) (current / (total / 100.0));
        if (percent > peak) {
            peak = percent;
            return true;
        } else
            return false;
    }

}
