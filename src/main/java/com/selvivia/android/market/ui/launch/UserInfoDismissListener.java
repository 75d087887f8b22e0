/*
 * Negative button of the give-up dialog: it closes the activity's stored confirmDialog and leaves
 * the user on the form.
 */
package com.selvivia.android.market.ui.launch;

import android.content.DialogInterface;

class UserInfoDismissListener implements DialogInterface.OnClickListener {
    final UserInfoActivity userInfoActivity;

    UserInfoDismissListener(UserInfoActivity activity) {
        userInfoActivity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        userInfoActivity.confirmDialog.dismiss();
    }
}
