/*
 * Dialog button handler that dismisses the dialog, finishes the held activity and applies the
 * push-right transition. showExitConfirm puts it in the negative slot, which carries the
 * R.string.positive label.
 */
package com.selvivia.android.market.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;

import com.selvivia.android.market.util.ActivityTransition;

class FinishActivityClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	FinishActivityClickListener(Activity activity) {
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
