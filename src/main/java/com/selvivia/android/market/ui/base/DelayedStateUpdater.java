/*
 * Runnable posted by BaseLoadActivity.showLoading when offline; it chooses content or reload view
 * from loadSucceeded at run time.
 */
package com.selvivia.android.market.ui.base;

class DelayedStateUpdater implements Runnable {
    final BaseLoadActivity activity;

    DelayedStateUpdater(BaseLoadActivity activity) {
        this.activity = activity;
    }

    public void run() {
        //根据加载结果更新页面状态
        if (activity.loadSucceeded) {
            activity.showContent();
        } else {
            activity.showError();
        }
    }
}
