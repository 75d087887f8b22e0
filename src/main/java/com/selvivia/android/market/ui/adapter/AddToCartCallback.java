/*
 * Reports the result of an add-to-cart request started by AddToCartClickListener, reaching the
 * host activity through the listener's adapter. On success it shows a tip dialog and posts a map
 * event on the default EventBus. On failure it shows an error toast with the message passed
 * through PriceFormatter.
 */
package com.selvivia.android.market.ui.adapter;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CartResultWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;
import com.selvivia.android.market.ui.widget.TipsDialogs;

import java.util.HashMap;
import java.util.Map;
import de.greenrobot.event.EventBus;

class AddToCartCallback implements Callback {
    /**
     * Held only to reach listener.adapter.activity for the dialog and the toast.
     */
    final AddToCartClickListener listener;

    AddToCartCallback(AddToCartClickListener addToCartClickListener) {
        this.listener = addToCartClickListener;
    }

    @Override
    public void onSucceed(Object data, boolean cached) {
        // The service result must be a CartResultWrapper, or the cast throws.
        onCartAdded((CartResultWrapper) data, cached);
    }

    public void onCartAdded(CartResultWrapper data, boolean cached) {
        // The tip is skipped when the activity is null or finishing, so no dialog is attached to a
        // closing screen; the event below is posted either way.
        if (listener.adapter.activity != null && !listener.adapter.activity.isFinishing()) {
            TipsDialogs.showTips(listener.adapter.activity, "成功加入购物车！");
        }
        // Subscribers receive a Map whose key "update_unRead" is true; the cached flag plays no
        // part here.
        Map<String, Object> params = new HashMap<>();
        params.put("update_unRead", true);
        EventBus.getDefault().post(params);
    }

    @Override
    public void onFail(String message) {
        CommonUtils.showErrorToast(listener.adapter.activity, PriceFormatter.formatMessage(message));
    }
}
