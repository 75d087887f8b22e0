/*
 * Declares a direct advertisement fetch by ad type and store id.
 */
package com.selvivia.android.market.api;

import com.selvivia.android.market.model.entity.AdvertisementWrapper;

public interface AdvertisementQuery {

    public AdvertisementWrapper getAdvertisement(int adTypeId, int storeId);
}
