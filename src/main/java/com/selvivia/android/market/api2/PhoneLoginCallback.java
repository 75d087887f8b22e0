/*
 * Gives device registration a non-null Callback after a phone login, so the registration outcome
 * never reaches the login's own caller.
 */
package com.selvivia.android.market.api2;

import com.selvivia.android.market.api.Callback;

/**
 * Passed to device registration after a phone login. Both handlers do nothing.
 */
class PhoneLoginCallback implements Callback {

    final PhoneLoginTask task;

    PhoneLoginCallback(PhoneLoginTask task) {
        this.task = task;
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSucceed(Object data, boolean loadedFromCache) {
    }
}
