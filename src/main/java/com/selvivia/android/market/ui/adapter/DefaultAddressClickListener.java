/*
 * Click handler for OrderAddressAdapter's default-address control that is also the callback of the
 * set-default request. onClick stores the row index read from the view tag, and onSucceed uses
 * that stored index to mark exactly one address as default.
 */
package com.selvivia.android.market.ui.adapter;

import android.view.View;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.EntityWrapper;
import com.selvivia.android.market.model.entity.OrderAddress;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

/**
 * 默认地址勾选框：把标记位置的地址设为默认地址，成功后只有它标记为默认
 */
class DefaultAddressClickListener implements View.OnClickListener, Callback<EntityWrapper> {
    final OrderAddressAdapter adapter;
    /**
     * onSucceed reads this field, so if the same instance gets a second tap before the reply
     * arrives, the newer row is the one marked.
     */
    private int position = -1;

    DefaultAddressClickListener(OrderAddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A missing or non-numeric tag is ignored, and so is the address that is already default.
        try {
            position = Integer.valueOf(v.getTag().toString());
        } catch (Exception e) {
            return;
        }
        OrderAddress address = adapter.addresses.get(position);
        if (address.isIsDefault()) {
            return;
        }
        AppServices.getInstance().getCommerceService().setDefaultAddress(adapter.activity, this,
                String.valueOf(address.getAddressId()), position);
    }

    @Override
    public void onSucceed(EntityWrapper wrapper, boolean cache) {
        for (int i = 0; i < adapter.addresses.size(); i++) {
            // Every other flag is cleared: with three rows and position 1, the flags become false,
            // true, false.
            adapter.addresses.get(i).setIsDefault(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String message) {
        CommonUtils.showErrorToast(adapter.activity, PriceFormatter.getErrorMessage(message));
    }
}
