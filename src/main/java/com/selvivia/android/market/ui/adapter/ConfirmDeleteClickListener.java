/*
 * Dialog confirm handler that also acts as the request callback. onClick dismisses the dialog and
 * asks the commerce service to delete the address with the stored id, passing itself as the
 * callback. onSucceed then removes the matching row from the adapter, which it reaches through the
 * DeleteAddressClickListener that created it.
 */
package com.selvivia.android.market.ui.adapter;

import android.content.DialogInterface;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.EntityWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

/**
 * 删除地址对话框的确定按钮：在服务器删除该地址，成功后从列表中去掉那一行
 */
class ConfirmDeleteClickListener implements DialogInterface.OnClickListener, Callback<EntityWrapper> {
    final DeleteAddressClickListener parent;
    private final int addressId;
    private final int position;

    ConfirmDeleteClickListener(DeleteAddressClickListener parent, int addressId, int position) {
        this.parent = parent;
        this.addressId = addressId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The id is sent as a string; position is passed to the service too, but the reply is
        // matched by addressId.
        AppServices.getInstance().getCommerceService().deleteShippingAddress(parent.adapter.activity, this,
                String.valueOf(addressId), position);
    }

    @Override
    public void onSucceed(EntityWrapper wrapper, boolean cache) {
        OrderAddressAdapter adapter = parent.adapter;
        // The row is found again by id, in case the list changed while the request ran.
        for (int i = 0; i < adapter.addresses.size(); i++) {
            // Only the first matching address is removed; if none matches, the list stays as it is
            // but is still refreshed.
            if (adapter.addresses.get(i).getAddressId() == addressId) {
                adapter.addresses.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String message) {
        // On failure the row stays in the list and only a toast is shown.
        CommonUtils.showErrorToast(parent.adapter.activity, PriceFormatter.getErrorMessage(message));
    }
}
