/*
 * Holds an invite's share text and download address as a plain mutable bean, with get/set pairs
 * and no checks on the values.
 */
package com.selvivia.android.market.model.entity.define;

/**
 * 邀请配置
 */
public class InviteContent {

	private String Content; // 分享内容
	private String Download; // 下载地址

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getDownload() {
		return Download;
	}

	public void setDownload(String download) {
		Download = download;
	}

}
