/*
 * Delivers invite content to ShareManager. On success it caches the content on the manager, so
 * later getInviteContent calls answer at once, and forwards it to the listener stored there. On
 * failure it forwards the message. It relies on getInviteContent having stored a listener first,
 * and fromCache is not used.
 */
package com.selvivia.android.market.model.share;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.define.InviteContent;

class InviteContentCallback implements Callback<InviteContent> {
	final ShareManager owner;

	InviteContentCallback(ShareManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSucceed(InviteContent content, boolean fromCache) {
		handleInvite(content, fromCache);
	}

	public void handleInvite(InviteContent content, boolean fromCache) {

		this.owner.cachedInvite = content;
		this.owner.inviteListener.onInviteContent(owner.cachedInvite);
	}

	@Override
	public void onFail(String msg) {
		this.owner.inviteListener.onInviteError(msg);
	}
}
