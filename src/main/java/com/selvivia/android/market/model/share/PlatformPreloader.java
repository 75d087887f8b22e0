/*
 * Background thread that fetches the Sina Weibo platform (id 2) once after SDK init. Any exception
 * is swallowed, so a failed preload stays silent.
 */
package com.selvivia.android.market.model.share;

import cn.sharesdk.framework.ShareSDK;

class PlatformPreloader extends Thread {
	final ShareManager owner;

	PlatformPreloader(ShareManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			ShareSDK.getPlatform(this.owner.context,
					owner.platformName(2));
		} catch (Exception exp) {
		}
	}
}
