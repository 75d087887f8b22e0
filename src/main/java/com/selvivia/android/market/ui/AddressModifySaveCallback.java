/*
 * Handles the reply to an address save on the edit screen. On success it marks the screen's result
 * as OK, shows a tips dialog and leaves the screen. On failure it shows an error toast and the
 * screen stays open.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.AddOrderAddressWrapper;
import com.selvivia.android.market.ui.widget.TipsDialogs;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class AddressModifySaveCallback implements Callback {
    final OrderAddressModifyActivity activity;

    AddressModifySaveCallback(final OrderAddressModifyActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        AddOrderAddressWrapper wrapper = (AddOrderAddressWrapper) result;
        handleAddressSaved(wrapper, fromCache);
    }

    public void handleAddressSaved(AddOrderAddressWrapper wrapper, boolean fromCache) {
        // The result is set before onBackPressed closes the screen, so the calling screen receives
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        TipsDialogs.showTips(activity.activity,"");
        activity.onBackPressed();
    }

    @Override
    public void onFail(String msg) {
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.getErrorMessage(msg));
    }
}
