/*
 * An ApiTask whose background work is getToken(); the constructor hands the activity, callback,
 * blocking flag and loading message straight to ApiTask.
 */
package com.selvivia.android.market.model.share;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.ApiTask;
import com.selvivia.android.market.api2.TaskException;

class AuthTask extends ApiTask {
	
	final ShareManager m;
	
	AuthTask(ShareManager m, Activity a, Callback callback, boolean isBlocking, String loadingMsg) {
		super(a, callback, isBlocking, loadingMsg);
		this.m = m;
	}
	
	@Override
	public Object runInBackground() throws TaskException {
		return getToken();
	}
	
	/**
	 * Returns null, so runInBackground produces a null result.
	 */
	public String getToken() {
		return null;
	}
}
