package com.selvivia.android.market.ui.adapter;

import android.content.DialogInterface;

/**
 * 删除地址对话框的取消按钮：只关闭对话框
 */
class CancelDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteAddressClickListener parent;

    CancelDeleteClickListener(DeleteAddressClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
