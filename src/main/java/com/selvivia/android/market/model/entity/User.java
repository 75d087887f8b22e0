/*
 * Plain user profile bean with city, signature, id, nickname, icon, sex and account type; it does
 * not implement Serializable. Sex and Type are ints that read 0 until set, and this class does not
 * define what their values mean. The string fields stay null until set.
 */
package com.selvivia.android.market.model.entity;

public class User {
	/**城市*/
	private String City;
	/**签名*/
	private String Signature;
	/**用户id*/
	private String UserId;
	/**昵称*/
	private String NickName;
	/**用户头像*/
	private String UserIcon;
	/**性别*/
	private int Sex;
	/**账号类型*/
	private int Type;
	
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getSignature() {
		return Signature;
	}
	public void setSignature(String signature) {
		Signature = signature;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getUserIcon() {
		return UserIcon;
	}
	public void setUserIcon(String userIcon) {
		UserIcon = userIcon;
	}
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	
	
}
