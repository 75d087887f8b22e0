/*
 * Dialog button handler that closes the dialog and leaves the current UserInfoActivity for
 * LoginActivity, with the "style" extra set to "register". It then finishes the current screen and
 * slides right.
 */
package com.selvivia.android.market.ui.launch;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvivia.android.market.util.ActivityTransition;

/**
 * 跳转注册
 */
class RegisterClickListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    RegisterClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button this listener is attached to does the
        // same thing.
        dialog.dismiss();
        Intent intent = new Intent(activity.activity, LoginActivity.class);
        intent.putExtra("style", "register");
        activity.startActivity(intent);
        activity.finish();
        ActivityTransition.applyTransition(activity,
                ActivityTransition.TransitionType.PUSH_RIGHT);
    }
}
