/*
 * Clears MainActivity's backPressedOnce flag when it runs.
 */
package com.selvivia.android.market.ui;

class ResetFlagRunnable implements Runnable {

    final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity. backPressedOnce = false;
    }
}
