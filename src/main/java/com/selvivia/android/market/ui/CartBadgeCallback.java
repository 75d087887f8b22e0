/*
 * Receives the cart query reply, stores the total quantity on the saved login and shows it on
 * MainActivity's badge. Replies with no positive total, and failures, hide the badge.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.CartResultWrapper;
import com.selvivia.android.market.model.entity.Login;

/**
 * Shows the cart's total quantity on the main screen's badge.
 */
class CartBadgeCallback implements Callback {

    final MainActivity activity;

    CartBadgeCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        CartResultWrapper wrapper = (CartResultWrapper) result;
        applyCartCount(wrapper, fromCache);
    }

    public void applyCartCount(CartResultWrapper wrapper, boolean fromCache) {
        // A null wrapper or response returns early and leaves the badge as it was.
        if (wrapper == null || wrapper.getResponse() == null) {
            return;
        }
        if (wrapper.getResponse().getTotalQty() > 0) {
            int totalQty = wrapper.getResponse().getTotalQty();
            // The login is updated and stored again only if one exists. The badge is shown whether
            // or not it does.
            Login login = AppServices.getInstance().getUserService().getLogin();
            if (login != null) {
                login.setTotalQty(totalQty);
                AppServices.getInstance().getUserService().setLogin(login);
            }
            activity.unreadBadge.setText(totalQty + "");
            activity.unreadBadge.setVisibility(View.VISIBLE);
        } else {
            // A total of zero or less hides the badge and leaves the stored login's total
            // unchanged.
            activity.unreadBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(String errHint) {
        activity.unreadBadge.setVisibility(View.GONE);
    }
}
