/*
 * Fetches in the background the image URL of the first advertisement for the current store, using
 * the owner's loader; the task's result is that URL or null.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.AdvertisementEntity;
import com.selvivia.android.market.model.entity.AdvertisementWrapper;

class AdvertImageTask extends ApiTask {
    final AdvertisementManager owner;

    AdvertImageTask(AdvertisementManager owner, Activity activity, Callback callback, boolean showProgressDialog, String message) {
        super(activity, callback, showProgressDialog, message);
        this.owner = owner;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadAdvertImage();
    }

    public String loadAdvertImage() {
        String image = null;

        // getStore() must return a store here, because its id is read without a null check.
        AdvertisementWrapper wrapper = owner.loader.getAdvertisement(2, AppServices.getInstance().getStoreService().getStore().getStoreId());
        // A null wrapper, a null list and an empty list all give null; if three ads come back,
        // only the image URL at index 0 is used.
        if (wrapper != null && wrapper.getResponse() != null && wrapper.getResponse().size() > 0) {
            image = ((AdvertisementEntity) wrapper.getResponse().get(0)).getImageUrl();
        }

        return image;
    }
}
