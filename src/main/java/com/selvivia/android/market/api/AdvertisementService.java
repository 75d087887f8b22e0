/*
 * Declares advertisement operations: an on/off flag with its getter, two loaders that report
 * through a Callback, and getAdvertisementUrl, which returns a URL directly.
 */
package com.selvivia.android.market.api;

import android.app.Activity;
import android.content.Context;

import com.selvivia.android.market.model.entity.AdvertisementWrapper;

public interface AdvertisementService {

    public void setAdvertisementEnabled(boolean enabled);

    public boolean isAdvertisementEnabled();

    public void loadAdvertisementUrl(Activity activity, Context context, Callback<String> cb);

    public String getAdvertisementUrl(Context context);

    /**
     * Takes adTypeId then storeId, the same order as AdvertisementQuery.getAdvertisement.
     */
    public void loadAdvertisements(Activity activity, Callback<AdvertisementWrapper> cb, int adTypeId, int storeId);
}
