/*
 * Wraps ShareSDK for the app's numeric platform ids, covering authorization, account removal,
 * friend and profile lookups, invite content and sharing. Each share is built into
 * platform-specific ShareParams and runs as a task on a single-thread executor, so queued shares
 * go out one at a time in order. Platform results go to listener classes in this package. Those
 * classes hold this manager as owner and reach back into its package-private fields. The
 * constructor initializes the SDK that every other method relies on.
 */
package com.selvivia.android.market.model.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.SinaUserWrapper;
import com.selvivia.android.market.model.entity.User;
import com.selvivia.android.market.model.entity.define.InviteContent;
import com.selvivia.android.market.ui.base.BaseActivity;
import com.selvivia.android.market.util.NetworkUtil;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ShareManager {
	
	private ThreadPoolExecutor executor;
	Callback<InviteContent> inviteCallback;
	/**
	 * Set by InviteContentCallback on success; once it is non-null, getInviteContent answers from
	 * it without waiting.
	 */
	InviteContent cachedInvite;
	Context context;
	/**
	 * Only the latest listener passed to getInviteContent while nothing is cached is kept.
	 */
	InviteListener inviteListener;
	public static interface AuthListener {
		void onAuthFailed(String msg);

		void onAuthSucceeded(String userId, String token, String tokenSecret,
				long expireTime);
	}

	public static interface ShareCallback {
		void onFinish();
	}

	/**
	 * Does not request content itself; with nothing cached, it only stores the listener for
	 * InviteContentCallback to call later.
	 */
	public void getInviteContent(Activity activity, InviteListener listener) {
		if (cachedInvite == null) {
			inviteListener = listener;
		} else {
			listener.onInviteContent(cachedInvite);
		}
	}

	public ShareManager(Context context) {
		this.inviteCallback = new InviteContentCallback(this);
		this.context = context;

		// The pool has one thread and an unbounded queue, so tasks run strictly one after another
		// and never wait for capacity. DiscardOldestPolicy only comes into play on rejection,
		// which an unbounded queue does not trigger while the pool is running.
		executor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());

		// The SDK is initialized before the preloader thread starts, because that thread calls
		// ShareSDK.getPlatform.
		ShareSDK.initSDK(context);
		warmUpPlatforms();
	}

	private void warmUpPlatforms() {
		new PlatformPreloader(this).start();
	}

	public void authorize(final AuthListener listener, final Activity activity,
			int platformName) {
		// Without a network the listener fails at once and no dialog is shown.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			listener.onAuthFailed("网络不给力");
		} else {
			final ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setMessage("正在授权...");
			dialog.show();

			Platform plat = ShareSDK.getPlatform(activity,
					platformName(platformName));
			// This passes false, while listFriends and listBilateralFriends pass true.
			plat.SSOSetting(false);
			// The listener is attached before authorize is called, so every outcome reaches it; it
			// dismisses the dialog on the activity's UI thread.
			plat.setPlatformActionListener(new AuthActionListener(this,
					activity, dialog, listener));
			plat.authorize();
		}
	}

	public boolean isAuthorized(Activity activity, int platformName) {
		Platform plat = ShareSDK.getPlatform(activity,
				platformName(platformName));
		return plat.isValid();
	}

	/**
	 * Covers ids 1, 2, 3, 4 and 8; id 10 is not in this list.
	 */
	public void removeAllAccounts(Context context) {
		ShareSDK.getPlatform(context, platformName(2)).removeAccount();
		ShareSDK.getPlatform(context, platformName(1)).removeAccount();
		ShareSDK.getPlatform(context, platformName(4)).removeAccount();
		ShareSDK.getPlatform(context, platformName(3)).removeAccount();
		ShareSDK.getPlatform(context, platformName(8)).removeAccount();
	}

	public void removeAccount(Context context, int platform) {
		ShareSDK.getPlatform(context, platformName(platform)).removeAccount();
	}

	// Maps the app's platform ids to ShareSDK platform names; unknown ids give null.
	String platformName(int platform) {
		String name = null;
		switch (platform) {
		case 1:
			name = QZone.NAME;
			break;
		case 2:
			name = SinaWeibo.NAME;
			break;
		case 3:
			name = Wechat.NAME;
			break;
		case 4:
			name = TencentWeibo.NAME;
			break;
		case 8:
			name = WechatMoments.NAME;
			break;
		case 10:
			name = QQ.NAME;
			break;
		}
		return name;
	}

	/**
	 * Queues a ContentShareTask with no title, bitmap or branch tag, and stores the given callback
	 * on that task.
	 */
	public void shareContent(final Context context, int platformName,
			String imageUrl, String text, String titleUrl, ShareCallback callback) {
		queueShare(context, platformName, imageUrl, text, titleUrl, null,
				callback, null, null);
	}
	public static interface InviteListener {
		void onInviteContent(InviteContent content);

		void onInviteError(String msg);
	}

	/**
	 * Uploads first, and once the callback gets a URL, ShareResultCallback queues the share with
	 * that URL as titleUrl.
	 */
	public void shareAfterUpload(Context context, int type, String title,
			int quality, String imageUrl, String text,
			BaseActivity.IntentCallback callback) {
		uploadImage(context, new ShareResultCallback(this, context, type,
				imageUrl, text, title, callback), quality);
	}

	/**
	 * A non-empty titleUrl is shared directly with no ShareCallback. Otherwise an upload runs
	 * first and AuthResultCallback receives its result.
	 */
	public void shareOrUpload(Context context, int type, String imageUrl,
			String text, String titleUrl, String title, int quality,
			BaseActivity.IntentCallback callback, Bitmap bitmap, String branchTag) {
		if (!TextUtils.isEmpty(titleUrl)) {
			queueShare(context, type, imageUrl, text, titleUrl, title,
					null, bitmap, branchTag);
		} else {
			uploadImage(context, new AuthResultCallback(this, context, type,
					imageUrl, text, title, branchTag, callback), quality);

		}
	}

	/**
	 * Uses ShareTask, which builds mode-2 params and then holds the executor's only thread for 3
	 * seconds.
	 */
	public void queueShareText(Context context, int platformName, String text,
			String title, String imageUrl, String titleUrl, String branchTag) {
		executor.execute(new ShareTask(context, platformName, imageUrl, text,
				titleUrl, title, branchTag));
	}

	public void queueShare(Context context, int platformName, String imageUrl,
			String text, String titleUrl, String title,
			ShareCallback callback, Bitmap bitmap, String branchTag) {
		executor.execute(new ContentShareTask(context, platformName, imageUrl,
				text, titleUrl, title, callback, bitmap, branchTag));
	}

	public void queueShareImage(Context context, int platformName,
			String imageUrl, String text, String titleUrl, String title,
			Bitmap bitmap, String branchTag) {
		executor.execute(new ContentShareTask(context, platformName, imageUrl,
				text, titleUrl, title, null, bitmap, branchTag));
	}

	/**
	 * Returns ShareParams for ids 1, 2, 3, 4, 8 and 10, and null for any other id. An empty text
	 * or title is replaced by the app name before any branch reads it.
	 */
	private ShareParams buildShareParams(int platformName, String text,
			String imageUrl, String title, String titleUrl, int mode,
			Bitmap imageData) {
		ShareParams sp = null;

		if (TextUtils.isEmpty(text)) {
			text = context.getString(R.string.app_name);
		}

		if (TextUtils.isEmpty(title)) {
			title = context.getString(R.string.app_name);
		}

		switch (platformName) {
		case 1:
			sp = new QZone.ShareParams();
			((QZone.ShareParams) sp).title = title;
			((QZone.ShareParams) sp).titleUrl = titleUrl;
			((QZone.ShareParams) sp).imageUrl = imageUrl;
			((QZone.ShareParams) sp).text = text;
			((QZone.ShareParams) sp).site = context.getString(R.string.app_name);
			((QZone.ShareParams) sp).siteUrl = titleUrl;
			((QZone.ShareParams) sp).comment = text;
			break;
		case 2:
			sp = new SinaWeibo.ShareParams();
			// Mode 2 appends titleUrl with no separator, e.g. text "Hi" and titleUrl "u" give
			// "Hiu". Mode 1 keeps text as is, and any other mode leaves text unset.
			if (mode == 2) {
				text += titleUrl;
				((SinaWeibo.ShareParams) sp).text = text;
			} else if (mode == 1) {
				((SinaWeibo.ShareParams) sp).text = text;
			}
			((SinaWeibo.ShareParams) sp).imageUrl = imageUrl;
			break;
		case 3:
			sp = new Wechat.ShareParams();
			((Wechat.ShareParams) sp).shareType = 4;
			((Wechat.ShareParams) sp).title = title;
			((Wechat.ShareParams) sp).text = text;
			((Wechat.ShareParams) sp).url = titleUrl;

			// The bitmap is used only when imageUrl is empty; otherwise imageUrl is set, even if
			// it is empty.
			if (TextUtils.isEmpty(imageUrl) && imageData != null) {
				((Wechat.ShareParams) sp).imageData = imageData;
			} else {
				((Wechat.ShareParams) sp).imageUrl = imageUrl;
			}
			break;
		case 4:
			// Tencent Weibo always gets titleUrl appended to text, whatever the mode.
			sp = new TencentWeibo.ShareParams();
			((TencentWeibo.ShareParams) sp).text = text + titleUrl;
			((TencentWeibo.ShareParams) sp).imageUrl = imageUrl;
			break;
		case 8:
			sp = new WechatMoments.ShareParams();
			((WechatMoments.ShareParams) sp).shareType = 4;
			((WechatMoments.ShareParams) sp).title = title;
			((WechatMoments.ShareParams) sp).text = text;
			((WechatMoments.ShareParams) sp).imageUrl = imageUrl;
			( (WechatMoments.ShareParams) sp).url = titleUrl;
			break;
		case 10:
			sp = new QQ.ShareParams();
			((QQ.ShareParams) sp).title = title;
			((QQ.ShareParams) sp).titleUrl = titleUrl;
			((QQ.ShareParams) sp).imageUrl = imageUrl;
			((QQ.ShareParams) sp).text = text;
			break;
		}
		return sp;
	}

	public void showUserProfile(final Callback<User> callback,
			final Activity activity, final int platform, String senderId) {

		// The result of the profile request goes to UserInfoListener.
		Platform plat = ShareSDK.getPlatform(activity, platformName(platform));

		plat.setPlatformActionListener(new UserInfoListener(this, activity,
				callback));
		plat.showUser(null);
	}

	public void listFriends(final Callback<SinaUserWrapper> callback,
			final Activity activity, int platform) {

		Platform plat = ShareSDK.getPlatform(activity, platformName(platform));
		plat.SSOSetting(true);

		plat.setPlatformActionListener(new SinaAuthListener(this, activity,
				callback));
		// Asks for 200 friends with page argument 0; the result goes to SinaAuthListener.
		plat.listFriend(200, 0, null);
	}

	public void listBilateralFriends(
			final Callback<SinaUserWrapper> callback, final Activity activity) {
		Platform plat = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
		plat.SSOSetting(true);

		plat.setPlatformActionListener(new GenericAuthListener(this, activity,
				callback));

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("count", 200);
		params.put("page", 1);

		// Calls the Weibo bilateral-friends API directly with GET, count 200 and page 1; the
		// response goes to GenericAuthListener.
		plat.customerProtocol(
				"https://api.weibo.com/2/friendships/friends/bilateral.json",
				"GET", (short) 5, params, null);
	}

	public void uploadImage(Context context, Callback<String> callback,
			int quality) {
		// The context must be an Activity because it is cast here; a plain Context throws
		// ClassCastException.
		AuthTask at = new AuthTask(this, (Activity) context, callback, false,
				null);
		at.execute();
	}

	/**
	 * Shares with mode-2 params and then sleeps 3 seconds on the executor's only thread, so the
	 * next queued share starts at least 3 seconds later. branchTag stays an empty string when none
	 * is given.
	 */
	class ShareTask implements Runnable {
		Context context;
		int platformName;
		String imageUrl;
		String text;
		String titleUrl;
		String title;
		String branchTag = "";

		public ShareTask(Context context, int platformName, String imageUrl,
				String text, String titleUrl, String title, String branchTag) {
			this.context = context;
			this.platformName = platformName;
			this.imageUrl = imageUrl;
			this.text = text;
			this.titleUrl = titleUrl;
			this.title = title;
			if (!TextUtils.isEmpty(branchTag)) {
				this.branchTag = branchTag;
			}
		}

		@Override
		public void run() {
			ShareParams sp = buildShareParams(platformName, text, imageUrl,
					title, titleUrl, 2, null);

			Platform plat = ShareSDK.getPlatform(context,
					platformName(platformName));
			plat.setPlatformActionListener(new ShareToastListener(
					this));
			plat.share(sp);

			try {
				Thread.sleep(3000);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Adjusts the text for the platform, then shares with mode-1 params and an optional bitmap.
	 * Unlike ShareTask, it does not pause afterwards.
	 */
	class ContentShareTask implements Runnable {
		Context context;
		int platformName;
		String imageUrl;
		String text;
		String titleUrl;
		String title;
		String branchTag = "";
		ShareCallback callback;

		Bitmap bitmap;

		public ContentShareTask(Context context, int platformName,
				String imageUrl, String text, String titleUrl, String title,
				ShareCallback callback, Bitmap bitmap, String branchTag) {
			this.context = context;
			this.platformName = platformName;
			this.imageUrl = imageUrl;
			this.text = text;
			this.titleUrl = titleUrl;
			this.title = title;
			this.callback = callback;
			this.bitmap = bitmap;
			if (!TextUtils.isEmpty(branchTag)) {
				this.branchTag = branchTag;
			}

		}

		@Override
		public void run() {
			// QZone always gets a fixed text, Wechat keeps its text because appending an empty
			// string changes nothing, Wechat Moments reuses the title, and Sina Weibo gets a
			// composed text. Any other id keeps its text.
			if (platformName == 1) {
				text = "";
				 text = "点击查看更多精彩内容";
			} else if (platformName == 3) {
				if (!TextUtils.isEmpty(text)) {
					text  += "";
				}
			} else if (platformName == 8) {
				// An empty title makes text empty here, and buildShareParams then replaces both
				// with the app name.
				text = title;
			} else if (platformName == 2) {
				 
				if (TextUtils.isEmpty(title)) {
					text =  "来自[@" + context.getString(R.string.app_name)
				 + "] " + titleUrl;
				} else {
					// Example: title "Sale", app name "Shop" and titleUrl "u" give "Sale", three
					// spaces, the tag with "@Shop", one space and "u".
					text = title + "   " + "来自[@" + context.getString(R.string.app_name)
							+ "]" + " " + titleUrl;
				}
				
			}
			ShareParams sp = buildShareParams(platformName, text, imageUrl,
					title, titleUrl, 1, bitmap);

			Platform plat = ShareSDK.getPlatform(context,
					platformName(platformName));
			plat.setPlatformActionListener(new ShareResultListener(
					this));
			plat.share(sp);

		}
	}

}
