/*
 * Logs the user out through the user service when the logout confirmation dialog reports a click,
 * then closes the dialog.
 */
package com.selvivia.android.market.ui;

import android.content.DialogInterface;

import com.selvivia.android.market.model.AppServices;

class LogoutDialogListener implements DialogInterface.OnClickListener {

    final MineClickListener mineClick;

    LogoutDialogListener(MineClickListener mineClick) {
        this.mineClick = mineClick;
    }

    /**
     * The button in which is not checked, so any button wired to this listener logs out.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 退出登录
        AppServices.getInstance()
                   .getUserService()
                   .logout();
        dialog.dismiss();
    }
}
