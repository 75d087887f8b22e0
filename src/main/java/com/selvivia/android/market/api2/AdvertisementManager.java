/*
 * Ads count as enabled whenever the version code stored under a persistent preference key differs
 * from the app's current version code. Disabling stores the current version code, so ads stay off
 * until the version code changes. Enabling stores an empty value instead. The two load methods
 * only start tasks that get this manager and the caller's callback. getAdvertisementUrl reads a
 * stored image path from the same preference file.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.selvivia.android.market.api.AdvertisementQuery;
import com.selvivia.android.market.api.AdvertisementService;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.AdvertisementWrapper;
import com.selvivia.android.market.util.AppVersionUtils;

public class AdvertisementManager implements AdvertisementService {

    private static final String OLD_VERSION_CODE_KEY = "OLD_VERSIONCODE";

    private Context context;

    AdvertisementQuery loader;

    public AdvertisementManager(Context context) {
        this.context = context;

        loader = new DataLoaderImpl(context);
    }

    @Override
    public boolean isAdvertisementEnabled() {
        String oldVersionCode = new PreferenceStore(context).getPersistent(OLD_VERSION_CODE_KEY);
        String versionCode = AppVersionUtils.getVersionCode(context);
        // A key that was never written reads as null, so a fresh install shows ads. If "12" is
        // stored and the app is at "12", this returns false; after an update to "13" it returns
        // true.
        if (!versionCode.equals(oldVersionCode)) {
            return true;
        }
        return false;
    }

    @Override
    public void setAdvertisementEnabled(boolean enabled) {
        if (enabled) {
            new PreferenceStore(context).putPersistent(OLD_VERSION_CODE_KEY, "");
        } else {
            new PreferenceStore(context).putPersistent(OLD_VERSION_CODE_KEY, AppVersionUtils.getVersionCode(context));
        }

    }

    @Override
    public void loadAdvertisementUrl(Activity activity, Context context, Callback<String> callback) {
        // No memory cache and no unique id. The context argument is not passed to the task.
        new AdvertImageTask(this, activity, callback, false, null).execute();
    }

    @Override
    public String getAdvertisementUrl(Context context) {
        String result = new PreferenceStore(context).getPersistent("AD_IMAGE_PATH");

        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    @Override
    public void loadAdvertisements(Activity activity, Callback<AdvertisementWrapper> callback, int offset, int count) {
        // The id is built from the offset and count as text. For example, offset 0 and count 10
        // pass "0" and "10". Memory caching is on for this task.
        String postId = ApiTask.createUniqueId("" + offset, "" + count);
        new AdvertisementLoadTask(this, activity, callback, true, postId, offset, count).execute();
    }


}
