/*
 * Turns a successful string result into a queued share. onSucceed casts the payload to String and
 * passes it to handleResult. handleResult forwards it, with the share fields captured at
 * construction, to ShareManager.queueShare, then notifies the optional intent callback with null.
 * A failure only shows an error toast, and nothing is queued.
 */
package com.selvivia.android.market.model.share;

import android.content.Context;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.ui.base.BaseActivity;
import com.selvivia.android.market.util.CommonUtils;

/**
 * 登录获取用户数据回调
 */
class AuthResultCallback implements Callback {
	
	final ShareManager m;
	private final Context c;
	private final int type;
	private final String title;
	private final String desc;
	private final String page;
	private final String icon;
	private final BaseActivity.IntentCallback callback;
	
	AuthResultCallback(ShareManager m, Context c, int type,
			String title, String desc, String page, String icon,
			BaseActivity.IntentCallback callback) {
		this.m = m;
		this.c = c;
		this.type = type;
		this.title = title;
		this.desc = desc;
		this.page = page;
		this.icon = icon;
		this.callback = callback;
	}
	
	@Override
	public void onSucceed(Object data, boolean cached) {
		// The payload must be a String, or the cast throws ClassCastException.
		handleResult((String) data, cached);
	}
	
	/**
	 * The result fills the argument slot between desc and page, and the cached flag is ignored.
	 */
	public void handleResult(String result, boolean cached) {
		m.queueShare(c, type, title, desc, result, page,
				null, null, icon);
		if (callback != null) 
			callback.onIntent(null);
	}
	
	@Override
	public void onFail(String msg) {
		CommonUtils.showErrorToast(c, msg);
	}
}
