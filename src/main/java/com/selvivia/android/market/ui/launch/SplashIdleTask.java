/*
 * Runnable posted by SplashActivity.startSplashDelay; its run body is empty, so posting it has no
 * effect.
 */
package com.selvivia.android.market.ui.launch;

class SplashIdleTask implements Runnable {
    final SplashActivity splashActivity;

    SplashIdleTask(SplashActivity activity) {
        splashActivity = activity;
    }

    public void run() {

    }
}
