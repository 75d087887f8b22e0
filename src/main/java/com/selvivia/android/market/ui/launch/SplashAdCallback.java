/*
 * Saves the advertisement path returned by the loader as the persistent preference
 * "AD_IMAGE_PATH", whether or not it came from cache. A failed load writes nothing and leaves any
 * earlier value in place.
 */
package com.selvivia.android.market.ui.launch;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.PreferenceStore;

/**
 * saves the path of the advertisement image
 */
class SplashAdCallback implements Callback<String> {
    final SplashActivity splashActivity;

    SplashAdCallback(SplashActivity activity) {
        splashActivity = activity;
    }

    public void onSucceed(String data, boolean fromCache) {
        saveAdImagePath(data, fromCache);
    }

    public void onFail(String msg) {
    }

    public void saveAdImagePath(String data, boolean fromCache) {
        PreferenceStore store = new PreferenceStore(splashActivity.getApplicationContext());
        store.putPersistent("AD_IMAGE_PATH", data);
    }
}
