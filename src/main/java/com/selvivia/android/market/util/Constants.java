/*
 * Shared app-wide constants for network requests, preference file names, photo limits and string
 * splitting, plus the API base address used for requests.
 */
package com.selvivia.android.market.util;

public class Constants {
	public static final String API_VERSION = "API";
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_NAME_ENG = "EXAMPLESHOP";
	private static final String BASE_DOMAIN = "api.shop.example";
	private static final String BASE_DOMAIN_DEBUG = "apitest.shop.example";
	public static final boolean DEBUG = false;
	public static final String HTTP_IMAGE_UPLOAD_URL = "https://image.shop.example/api/upload/uploadimage";
	public static final String HTTP_SALT = "YOUR_HTTP_SALT";
	public static final String IS_HAS_NEW_VERSION = "isHasNewVersion";
	public static final String LOGIN_FILE_NAME = "login";
	public static final int MAX_SELECT_PHOTO_NUM = 9;
	public static final int POST_PHOTO_NUM = 9;
	public static final String PREF_PUSH_ISFOREGROUND = "isforeground";
	/**
	 * Regex form of SPLIT_STRING_ENCODE with each dollar escaped, so String.split matches the
	 * literal three-character separator instead of treating the dollar as an end anchor.
	 */
	public static final String SPLIT_STRING_DECODE = "\\$&\\$";
	public static final String SPLIT_STRING_ENCODE = "$&$";
	public static final String THIRD_ACCOUNT_FILE_NAME = "third_account";
	public static final String USER_AGENT = "EXAMPLESHOP_ANDROID_Ver";
	public static final String USER_DETAIL_FILE_NAME = "user_detail";

	/**
	 * Returns a constant HTTPS base address for API requests.
	 */
	public static String getBaseURLS() {
		return "https://api.shop.example";
	}
}
