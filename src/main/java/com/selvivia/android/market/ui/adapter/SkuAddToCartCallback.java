/*
 * Completes an add-to-cart request started by SkuAddToCartListener. On success it shows a tip
 * dialog on the host adapter's activity while that activity is still alive, then posts an
 * update_unRead map on the default EventBus. On failure it shows a formatted error toast.
 */
package com.selvivia.android.market.ui.adapter;

import de.greenrobot.event.EventBus;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CartResultWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;
import com.selvivia.android.market.ui.widget.TipsDialogs;

import java.util.HashMap;

class SkuAddToCartCallback implements Callback {

    final SkuAddToCartListener listener;

    SkuAddToCartCallback(SkuAddToCartListener addToCartListener) {
        listener = addToCartListener;
    }

    @Override
    public void onSucceed(Object reponse, boolean cached) {
        handleAddSuccess((CartResultWrapper) reponse, cached);
    }

    public void handleAddSuccess(CartResultWrapper result, boolean cached) {
        // The dialog is skipped for a missing or finishing activity, but the event below is posted
        // either way.
        if (null != listener.host.activity && !listener.host.activity.isFinishing()) {
            TipsDialogs.showTips(listener.host.activity, "成功加入购物车！");
        }

        HashMap<String, Boolean> params = new HashMap<String, Boolean>();
        params.put("update_unRead", true);
        EventBus.getDefault().post(params);
    }

    @Override
    public void onFail(String message) {
        // The server message goes through PriceFormatter.formatMessage before it reaches the
        // toast.
        CommonUtils.showErrorToast(listener.host.activity, PriceFormatter.formatMessage(message));
    }

}
