/*
 * Row click handler for OrderAddressAdapter in select mode; the row index comes from the view's
 * tag.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 选择地址模式下点击一行：把该地址作为结果（extra "data"）返回并关闭页面
 */
class SelectAddressClickListener implements View.OnClickListener {
    final OrderAddressAdapter adapter;

    SelectAddressClickListener(OrderAddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position;
        // A missing or non-numeric tag ends the click without setting a result or closing the
        // page.
        try {
            position = Integer.valueOf(v.getTag().toString());
        } catch (Exception e) {
            return;
        }
        Intent data = new Intent();
        // The address object itself becomes the extra, so its type must match a putExtra overload
        // such as Parcelable or Serializable.
        data.putExtra("data", adapter.addresses.get(position));
        adapter.activity.setResult(Activity.RESULT_OK, data);
        adapter.activity.finish();
    }
}
