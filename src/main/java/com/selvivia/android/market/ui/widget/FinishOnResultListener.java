/*
 * Intent callback that ignores the intent it receives and finishes the activity held by the
 * ShareActionListener it was constructed with.
 */
package com.selvivia.android.market.ui.widget;

import android.content.Intent;

import com.selvivia.android.market.ui.base.BaseActivity;

class FinishOnResultListener implements BaseActivity.IntentCallback {
    FinishOnResultListener(ShareActionListener shareActionListener) {
        this.owner = shareActionListener;
    }

    @Override
    public void onIntent(Intent intent) {
        this.owner.activity.finish();
    }
    final ShareActionListener owner;
}
