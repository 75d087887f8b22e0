/*
 * Callback for an upload started by shareAfterUpload. On success it queues an image share through
 * the manager, with the returned URL as titleUrl and a fixed branch tag, and then calls the intent
 * callback with null. On failure it shows the message as an error toast. The intent callback fires
 * as soon as the share is queued, not when the platform reports a result.
 */
package com.selvivia.android.market.model.share;

import android.content.Context;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.ui.base.BaseActivity;
import com.selvivia.android.market.util.CommonUtils;

class ShareResultCallback implements Callback<String> {
	final ShareManager owner;

	ShareResultCallback(ShareManager owner,
			Context context, int platform, String imageUrl, String text,
			String title, BaseActivity.IntentCallback callback) {
		this.owner = owner;
		this.context = context;
		this.platform = platform;
		this.imageUrl = imageUrl;
		this.text = text;
		this.title = title;
		this.callback = callback;
	}

	private final Context context;
	private final int platform;
	private final String imageUrl;
	private final String text;
	private final String title;
	private final BaseActivity.IntentCallback callback;

	@Override
	public void onSucceed(String url, boolean fromCache) {
		shareUploadedUrl(url, fromCache);
	}

	public void shareUploadedUrl(String url, boolean fromCache) {
		this.owner.queueShareImage(context, platform, imageUrl, text,
				url, title, null, "分享");
		// callback may be null; then nothing more happens after queuing.
		if (this.callback != null) {
			this.callback.onIntent(null);
		}
	}

	@Override
	public void onFail(String showErrorToast) {
		CommonUtils.showErrorToast(context, showErrorToast);
	}
}
