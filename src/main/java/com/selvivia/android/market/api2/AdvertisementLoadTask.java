/*
 * Background task that asks owner.loader for the advertisements of one type and store. When
 * useMemoryCache is true and uniqueId is not null, ApiTask first replays the last successful
 * result stored under uniqueId.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;

/**
 * 按广告类型和门店加载广告列表；结果按 uniqueId 放进内存缓存
 */
class AdvertisementLoadTask extends ApiTask {
    final AdvertisementManager owner;
    private final int adTypeId, storeId;

    AdvertisementLoadTask(AdvertisementManager owner, Activity activity, Callback callback, boolean useMemoryCache, String uniqueId, int adTypeId, int storeId) {
        super(activity, callback, useMemoryCache, uniqueId);
        this.owner = owner;
        this.adTypeId = adTypeId;
        this.storeId = storeId;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return owner.loader.getAdvertisement(adTypeId, storeId);
    }
}
