/*
 * Dialog button that moves from UserInfoModifyActivity to LoginActivity in register mode. It
 * dismisses the dialog, starts the login screen with style register, finishes the current screen
 * and applies a push-right transition.
 */
package com.selvivia.android.market.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvivia.android.market.ui.launch.LoginActivity;
import com.selvivia.android.market.util.ActivityTransition;

class RegisterDialogClickListener implements DialogInterface.OnClickListener {
	final UserInfoModifyActivity activity;

	RegisterDialogClickListener(UserInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(this.activity.activity, LoginActivity.class);
		intent.putExtra("style", "register");
		this.activity.startActivity(intent);
		this.activity.finish();
		ActivityTransition.applyTransition(this.activity,
				ActivityTransition.TransitionType.PUSH_RIGHT);
	}
}
