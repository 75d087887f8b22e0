/*
 * Serializable record of one linked account: its account name, access token and secret, an expiry
 * value, a removability flag and an int type matched against the TYPE fields. Every non-transient
 * field, including the token and secret, goes into the serialized form.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

public class ThirdAccount implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/** 手机账号 */
	public static int TYPE_PHONE = 0;
	/** qq账号 */
	public static int TYPE_QQ = 1;
	/** 微博账号 */
	public static int TYPE_WEIBO = 2;
	/** 微信账号 */
	public static int TYPE_WX = 3;
	/**
	 * 该账号是否可移除
	 */
	private boolean CanRemove;
	/**
	 * 账号
	 */
	private String Account;
	/**
	 * 第三方accessToken
	 */
	private String AccessToken;
	/**
	 * 过期时间
	 */
	private double ExpireTime;
	/**
	 * 账号类型
	 */
	private int Type;
	
	/**
	 * AccessTokenSecret
	 */
	private String AccessTokenSecret;

	public String getAccessTokenSecret() {
		return AccessTokenSecret;
	}

	public void setAccessTokenSecret(String accessTokenSecret) {
		AccessTokenSecret = accessTokenSecret;
	}

	/**
	 * Sets only the type; every other field keeps its default, so CanRemove is false and the
	 * strings are null.
	 */
	public ThirdAccount(int type){
		this.Type = type;
	}
	
	/**
	 * Leaves Type at 0, which equals the initial value of TYPE_PHONE. Because the TYPE fields are
	 * static but not final, they are not compile-time constants and cannot serve as switch case
	 * labels.
	 */
	public ThirdAccount(){}

	public boolean isCanRemove() {
		return CanRemove;
	}

	public void setCanRemove(boolean canRemove) {
		CanRemove = canRemove;
	}

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public String getAccessToken() {
		return AccessToken;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public double getExpireTime() {
		return ExpireTime;
	}

	public void setExpireTime(double expireTime) {
		ExpireTime = expireTime;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		this.Type = type;
	}
	
}
