/*
 * Runnable posted by BaseLoadingActivity.showLoadingState that switches to the reload view,
 * whatever the load state.
 */
package com.selvivia.android.market.ui.base;

/**
 * 默认先进行Loading，无网络直接出错
 */
class DelayedErrorShower implements Runnable {
    final BaseLoadingActivity activity;

    DelayedErrorShower(BaseLoadingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showError();
    }
}
