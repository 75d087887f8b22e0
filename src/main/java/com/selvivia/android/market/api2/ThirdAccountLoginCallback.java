/*
 * Receives the result of the device registration done after a third-account login: onSucceed casts
 * the data to EntityWrapper and hands it to onLoggedIn, whose body is empty, and onFail ignores
 * the message.
 */
package com.selvivia.android.market.api2;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

class ThirdAccountLoginCallback implements Callback {

    final ThirdAccountLoginTask task;

    ThirdAccountLoginCallback(ThirdAccountLoginTask task) {
        this.task = task;
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSucceed(Object data, boolean loadedFromCache) {
        onLoggedIn((EntityWrapper) data, loadedFromCache);
    }

    public void onLoggedIn(EntityWrapper wrapper, boolean cached) {
    }

}
