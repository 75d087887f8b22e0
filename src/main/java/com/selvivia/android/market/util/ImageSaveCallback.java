/*
 * Reports the outcome of an image save with a toast: a successful result arrives as a Uri and
 * shows a long tip, and a failure shows its message briefly.
 */
package com.selvivia.android.market.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;

class ImageSaveCallback implements Callback {

	private final Activity activity;

	ImageSaveCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(Object result,boolean more) {
		// The result is cast to Uri, so this callback must only be used for operations that
		// deliver one.
		showSavedTip((Uri)result,more);
	}

	public void showSavedTip(Uri uri,boolean more) {
		if (!TextUtils.isEmpty(uri.toString())) {
			String tip = activity.getResources().getString(R.string.tips_image_saved);
			Toast.makeText(activity, String.format(tip, uri), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFail(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

}
