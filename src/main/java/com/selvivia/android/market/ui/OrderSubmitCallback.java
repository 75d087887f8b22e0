/*
 * Handles the reply to order submission. On success it shows the result screen, broadcasts an
 * update and closes the order screen. On failure it shows an error and keeps the screen open.
 */
package com.selvivia.android.market.ui;

import de.greenrobot.event.EventBus;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderResultWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

import java.util.HashMap;
import java.util.Map;

class OrderSubmitCallback implements Callback {

    final OrderActivity activity;

    OrderSubmitCallback(final OrderActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        OrderResultWrapper wrapper = (OrderResultWrapper) result;
        handleOrderSubmitResult(wrapper, fromCache);
    }

    public void handleOrderSubmitResult(OrderResultWrapper wrapper, boolean fromCache) {
        activity. showContent();
        // The result screen is started before onBackPressed closes this one, so the user lands on
        // the result.
        OrderResultActivity.start(activity. activity, wrapper.getResponse());
        // The map is posted on the default EventBus with "update_unRead" set to true. Subscribers
        // to Map events receive it.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("update_unRead", true);
        EventBus.getDefault().post(data);
        activity. onBackPressed();
    }

    @Override
    public void onFail(String msg) {
        activity. showContent();
        CommonUtils.showErrorToast(activity. activity, PriceFormatter.getErrorMessage(msg));
    }

}
