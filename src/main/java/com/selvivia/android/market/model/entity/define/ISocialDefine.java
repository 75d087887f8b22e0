package com.selvivia.android.market.model.entity.define;

/**
 * 朋友圈朋友们分享定义
 */
public interface ISocialDefine {
	/** 分享到腾讯空间 */
	public static final int SHARETYPE_TENCENT_KONGJIAN = 1;

	/** 分享到新浪微博 */
	public static final int SHARETYPE_SINA_WEIBO = 2;

	/** 分享到微信 */
	public static final int SHARETYPE_TENCENT_WEIXIN = 3;

	/** 分享到腾讯微博 */
	public static final int SHARETYPE_TENCENT_WEIBO = 4;

	/** 分享到人人网 */
	public static final int SHARETYPE_RENREN = 5;

	/** 分享到豆瓣 */
	public static final int SHARETYPE_DOUBAN = 6;

	/** 分享到短信 */
	public static final int SHARETYPE_SHORTMSG = 7;
	
	/** 分享到朋友圈  */
	public static final int SHARETYPE_WECHARTMONENTS = 8;
	
	/** 分享到QQ */
	public static final int SHARETYPE_TENCENT_QQ = 10;
}
