/*
 * Routes one share request by channel number. Social channels are converted to ShareManager's
 * platform numbers and passed on with every argument unchanged. SMS, mail and any other channel
 * become a system intent built from the text, link and title. The helper keeps only the manager it
 * was constructed with and holds no other state between calls.
 */
package com.selvivia.android.market.model.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.base.BaseActivity;
import com.selvivia.android.market.util.CommonUtils;

/**
 * 分享面板的渠道（ShareActionListener：1 QQ，2 微信，3 新浪微博，4 朋友圈，5 短信，7 邮件，8 QQ空间，10 其他应用）。
 * 社交平台交给 ShareManager（它的编号：10 QQ，3 微信，2 新浪微博，8 朋友圈，1 QQ空间），短信、邮件和其他应用用系统的发送界面。
 */
public class ShareHelper {
	private final ShareManager manager;

	public ShareHelper(ShareManager manager) {
		this.manager = manager;
	}

	public void share(Activity activity, int channel, String imageUrl, String text, String link, String title,
			int quality, BaseActivity.IntentCallback callback, Bitmap bitmap, String branchTag) {
		// Any channel not listed here, including 5, 7, 10 and unknown values, maps to 0 and falls
		// through to the system intent below.
		int platform = channel == 1 ? 10 : channel == 2 ? 3 : channel == 3 ? 2 : channel == 4 ? 8 : channel == 8 ? 1 : 0;
		if (platform != 0) {
			manager.shareOrUpload(activity, platform, imageUrl, text, link, title, quality, callback, bitmap, branchTag);
			return;
		}
		// Empty parts are left out: text "Hi" with a link gives "Hi " plus the link, a link alone
		// gives just the link, and both empty give an empty body.
		String body = (TextUtils.isEmpty(text) ? "" : text + " ") + (TextUtils.isEmpty(link) ? "" : link);
		// SMS uses SENDTO with an smsto: URI, so only messaging apps answer; mail uses the
		// message/rfc822 type, and everything else uses text/plain.
		Intent intent = channel == 5 ? new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
				: new Intent(Intent.ACTION_SEND).setType(channel == 7 ? "message/rfc822" : "text/plain");
		// All three extras go on every intent and each target app reads the one it understands;
		// the subject may be null.
		intent.putExtra("sms_body", body).putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, body);
		try {
			// SMS starts directly, while other intents go through a chooser; if no app can handle
			// the intent, the catch shows a toast instead.
			activity.startActivity(channel == 5 ? intent : Intent.createChooser(intent, activity.getString(R.string.title_select_app)));
		} catch (ActivityNotFoundException e) {
			CommonUtils.showToast(activity, "没有找到可用的应用");
		}
	}
}
