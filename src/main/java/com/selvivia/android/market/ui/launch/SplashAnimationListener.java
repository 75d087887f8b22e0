/*
 * Animation listener for SplashActivity that acts only at the animation's end, sending an empty
 * UPDATE_IMAGE message through the activity's messageHandler; the start and repeat events do
 * nothing.
 */
package com.selvivia.android.market.ui.launch;

import android.view.animation.Animation;

/**
 * 启动图淡出结束后发出 UPDATE_IMAGE：SplashActivity 随后显示广告图，停留后再进入下一页
 */
class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Sending through the handler queues the next step for a later pass of the message loop
        // instead of running it inside the animation callback.
        activity.messageHandler.sendEmptyMessage(SplashActivity.UPDATE_IMAGE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
