/*
 * Receives the result of the device registration made after an account registration: onSucceed
 * casts the data to EntityWrapper and passes it to onRegistered, which has an empty body, while
 * onFail ignores its message.
 */
package com.selvivia.android.market.api2;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

class ThirdAccountRegisterCallback implements Callback {

    final ThirdAccountRegisterTask task;

    ThirdAccountRegisterCallback(ThirdAccountRegisterTask task) {
        this.task = task;
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSucceed(Object data, boolean loadedFromCache) {
        onRegistered((EntityWrapper) data, loadedFromCache);
    }

    public void onRegistered(EntityWrapper wrapper, boolean cached) {
    }

}
