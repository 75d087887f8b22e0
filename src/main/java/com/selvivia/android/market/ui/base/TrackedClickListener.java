/*
 * Click listener base that records each click through ClickTracker and then hands it to
 * onTrackedClick, so subclasses get tracking without their own analytics code.
 */
package com.selvivia.android.market.ui.base;

import android.view.View;

/**
 * 用户可以层叠在现有的点击处理器上，而不用自己引入统计的代码
 */
public abstract class TrackedClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Tracking runs first, so the click is recorded even if the subclass handler throws.
        ClickTracker.trackClick(v);
        onTrackedClick(v);
    }

    /**
     * 重写此方法而不是 onClick()
     * @param v 被点击的view
     */
    public abstract void onTrackedClick(View v);
}
