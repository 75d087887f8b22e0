/*
 * Runs alias or tag registration on the activity's handler, taking the value from the message.
 * SET_ALIAS passes the string with null tags, and SET_TAGS passes the set with a null alias. Each
 * uses the activity's matching callback, which may post the same message again after a timeout.
 */
package com.selvivia.android.market.jpush;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

class PushSetHandler extends Handler {
	static final int SET_ALIAS = 1001;
	static final int SET_TAGS = 1002;

	final PushSetActivity activity;

	PushSetHandler(PushSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case SET_ALIAS:
			Log.d("JPush", "Set alias in handler.");
			JPushInterface.setAliasAndTags(activity.getApplicationContext(),
					(String) msg.obj, null, activity.aliasCallback);
			break;
		case SET_TAGS:
			Log.d("JPush", "Set tags in handler.");
			JPushInterface.setAliasAndTags(activity.getApplicationContext(), null,
					(Set<String>) msg.obj, activity.tagCallback);
			break;
		default:
			Log.i("JPush", "Unhandled msg - " + msg.what);
			break;
		}
	}
}
