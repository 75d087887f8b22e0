/*
 * Builds the store list for SwitchStoreActivity. On a non-empty response, a clone of the first
 * store becomes currentStore with its pinyin name set to "!". The list is then rebuilt as that
 * store followed by all returned stores and handed to cityAdapter. A failure shows an error toast.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.Store;
import com.selvivia.android.market.model.entity.StoreWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class StoreListCallback implements Callback
{
    final SwitchStoreActivity activity;

    StoreListCallback(SwitchStoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data, boolean refreshFromServer)
    {
        handleResponse((StoreWrapper) data, refreshFromServer);
    }

    public void handleResponse(StoreWrapper storeWrapper, boolean refreshFromServer)
    {
        // A null or empty response leaves stores and the adapter unchanged and shows no message.
        if (storeWrapper != null && storeWrapper.getResponse() != null && storeWrapper.getResponse().size() > 0)
        {
            activity.currentStore = ((Store) storeWrapper.getResponse().get(0)).clone();
            activity.currentStore.setNamePinyin("!");
            activity.stores.clear();
            // The first returned store appears twice: once as currentStore at the head, and again
            // inside the full list added after it.
            activity.stores.add(activity.currentStore);
            activity.stores.addAll(storeWrapper.getResponse());
            activity.cityAdapter.setStores(activity.stores);
        }
    }

    @Override
    public void onFail(String errorString)
    {
        CommonUtils.showErrorToast(activity, PriceFormatter.format(errorString));
    }
}
