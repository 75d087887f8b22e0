/*
 * Turns a tap in the share grid into a share action, choosing by item id rather than by position.
 * The ids are compared against the button ids that SharePopup gives its entries. Channel items go
 * through doShare, which passes the stored content and a channel number to the app's share helper.
 * The second email item, the copy item and the collect item are handled here or passed on. Apart
 * from the subject and the extra listener, which have setters, every field is set only by the
 * constructor.
 */
package com.selvivia.android.market.ui.widget;

import android.app.Activity;
import android.widget.Toast;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.util.MarketUtils;

public class ShareActionListener implements android.widget.AdapterView.OnItemClickListener {

	private int type;
	Activity activity;
	private String title;
	private String description;
	private String imagePath;
	private String link;
	private String subject;
	/**
	 * Receives taps on the collect item; it is the only item this class does not handle itself.
	 */
	private android.widget.AdapterView.OnItemClickListener extraClickListener;

	public ShareActionListener(Activity activity, String title, String description, String imagePath, String link, int type) {
		this.activity = activity;
		this.title = title;
		this.description = description;
		this.imagePath = imagePath;
		this.link = link;
		this.type = type;
	}

	public void setExtraClickListener(android.widget.AdapterView.OnItemClickListener extraClickListener) {
		this.extraClickListener = extraClickListener;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void shareToWeChat() {
		doShare(2);
	}

	public void shareToWeChatTimeline() {
		doShare(4);
	}

	public void shareToQq() {
		doShare(1);
	}

	public void shareToQzone() {
		doShare(8);
	}

	public void shareToSinaWeibo() {
		doShare(3);
	}

	public void shareToTencentWeibo() {
		doShare(3);
	}

	public void shareToSms() {
		doShare(5);
	}

	public void shareToEmail() {
		doShare(7);
	}

	public void shareToOtherApps() {
		doShare(10);
	}

	/**
	 * Each shareTo method fixes the channel number passed here. imagePath is turned into a
	 * thumbnail URL first. The result listener gets this object.
	 */
	void doShare(int channel) {
		AppServices.getInstance().getShareHelper().share(activity, channel, MarketUtils.toThumbnailUrl(imagePath, true), description, link, title, this.type, new FinishOnResultListener(this), null, null);
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent,
			android.view.View view,
			int position,
			long id) {
		// The checks compare resource ids, so their order does not matter; an id that matches none
		// of them is ignored.
		if (id == R.id.btn_send_sina) {
			shareToSinaWeibo();
		} else if (id == R.id.btn_send_qzone) {
			shareToQzone();
		} else if (id == R.id.btn_send_other) {
			shareToOtherApps();
		} else if (id == R.id.btn_send_weixin) {
			shareToWeChat();
		} else if (id == R.id.btn_send_weixin_circle) {
			shareToWeChatTimeline();
		} else if (id == R.id.btn_send_qq) {
			shareToQq();
		} else if (id == R.id.btn_send_xiaoxi) {
			shareToSms();
		} else if (id == R.id.btn_send_email) {
			shareToEmail();
		} else if (id == R.id.btn_send_email1) {
			// This email item skips the share helper and passes only the link.
			MarketUtils.sendEmail(activity, link);
		} else if (id == R.id.btn_copy) {
			MarketUtils.copyToClipboard(activity, link);
			// The confirmation toast uses fixed text rather than a string resource.
			Toast.makeText(activity, "文本链接已复制到剪切板", Toast.LENGTH_SHORT).show();
		} else if (id == R.id.btn_collect) {
			// Without an extra listener, a tap on the collect item does nothing.
			if (extraClickListener != null) {
				extraClickListener.onItemClick(parent, view, position, id);
			}
		}
	}

}
