/*
 * Receives the result of an order request on OrderResultActivity. Success and failure both restore
 * the content view, and success also hides the pay button.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

class OrderResultCallback implements Callback
{
    final OrderResultActivity activity;

    OrderResultCallback(OrderResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data, boolean refreshFromServer)
    {
        handleResponse((EntityWrapper) data, refreshFromServer);
    }

    public void handleResponse(EntityWrapper wrapper, boolean refreshFromServer)
    {
        activity.showContent();
        // GONE removes the pay button from the layout, so it takes no space and cannot be tapped
        // on this screen.
        activity.payButton.setVisibility(View.GONE);
    }

    @Override
    public void onFail(String errorString)
    {
        // A failure leaves the pay button as it was and shows no message.
        activity.showContent();
    }
}
