/*
 * Handles the result of an add-to-cart request made from ProductDetailActivity. Both outcomes
 * first restore the content view. A failure shows the formatted error in a toast. A success shows
 * a tip and posts an update_unRead map on the default EventBus.
 */
package com.selvivia.android.market.ui;

import android.content.Context;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CartResultWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;
import com.selvivia.android.market.ui.widget.TipsDialogs;

import java.util.HashMap;
import de.greenrobot.event.EventBus;

class AddToCartCallback implements Callback
{
    final ProductDetailActivity activity;

    AddToCartCallback(ProductDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data, boolean refreshFromServer)
    {
        handleResponse((CartResultWrapper) data, refreshFromServer);
    }

    @Override
    public void onFail(String errorString)
    {
        activity.showContent();
        CommonUtils.showToast((Context) activity.activity, PriceFormatter.format(errorString));
    }

    public void handleResponse(CartResultWrapper cartResultWrapper, boolean refreshFromServer)
    {
        activity.showContent();
        TipsDialogs.showTips(activity.activity, "成功加入购物车！");
        // Subscribers on the default EventBus receive this map, whose only entry is update_unRead
        // set to true.
        HashMap map = new HashMap();
        map.put("update_unRead", true);
        EventBus.getDefault().post(map);
    }
}
