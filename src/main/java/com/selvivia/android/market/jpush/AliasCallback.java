/*
 * Reports the result of a push alias registration by logging it and showing a toast. On timeout
 * code 6002 it posts the same alias to the activity's handler, and PushSetHandler registers it
 * again with this callback. A timeout can therefore repeat the cycle every minute while the
 * network stays available.
 */
package com.selvivia.android.market.jpush;

import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class AliasCallback implements TagAliasCallback {
	final PushSetActivity activity;

	AliasCallback(PushSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		String message;
		switch (code) {
		case 0:
			message = "Set tag and alias success";
			Log.i("JPush", message);
			break;
		case 6002:
			message = "Failed to set alias and tags due to timeout. Try again after 60s.";
			Log.i("JPush", message);
			// Retry setting the alias after 60 seconds if the network is available
			if (AppInfoUtil.isNetworkAvailable(activity
					.getApplicationContext())) {
				// 1000 * 60 = 60000 ms delay; the message carries the alias as obj, which
				// PushSetHandler reads back as a String.
				activity.handler.sendMessageDelayed(
						activity.handler.obtainMessage(
								PushSetHandler.SET_ALIAS, alias),
						1000 * 60);
			} else {
				Log.i("JPush", "No network");
			}
			break;
		default:
			message = "Failed with errorCode = " + code;
			Log.e("JPush", message);
			break;
		}

		// Runs for every code, including a 6002 with no network, where nothing is retried.
		AppInfoUtil.showToast(message, activity.getApplicationContext());
	}
}
