/*
 * Dialog button handler that closes the dialog, finishes the activity it holds and then applies
 * the push-right transition to that activity. showConfirm uses it when the caller passes no
 * listener of its own.
 */
package com.selvivia.android.market.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;

import com.selvivia.android.market.util.ActivityTransition;

class DefaultFinishClickListener implements
		DialogInterface.OnClickListener {

	private final Activity activity;

	DefaultFinishClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		this.activity.finish();
		ActivityTransition.applyTransition(activity,
				ActivityTransition.TransitionType.PUSH_RIGHT);
	}
}
