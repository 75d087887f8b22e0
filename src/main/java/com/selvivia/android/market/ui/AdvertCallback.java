/*
 * Receives the advertisement list for the home screen, replaces FragmentNavHome.ads with it and
 * passes the result to showAds.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.AdvertisementWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class AdvertCallback implements Callback {

    final FragmentNavHome home;

    AdvertCallback(FragmentNavHome home) {
        this.home = home;
    }

    @Override
    public void onSucceed(Object data, boolean tag) {
        onAdvertLoaded((AdvertisementWrapper) data, tag);
    }

    public void onAdvertLoaded(AdvertisementWrapper wrapper, boolean tag) {
        // Clearing first means a reload replaces the old ads instead of appending to them. A null
        // wrapper or response leaves the list empty, and showAds is still called with that empty
        // list.
        home. ads.clear();
        if (wrapper != null && wrapper.getResponse() != null) {
            

            home.ads.addAll(wrapper.getResponse());
        }
        home.showAds(home.ads);
    }

    @Override
    public void onFail(String response) {
        // On failure only a toast is shown, and ads keeps its previous contents.
        CommonUtils.showErrorToast(home.activity, PriceFormatter.parseErrorMessage(response));
    }
}
