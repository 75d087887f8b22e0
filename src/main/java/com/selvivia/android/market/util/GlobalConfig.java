/*
 * Holds process-wide mutable defaults as public static fields, so any class can overwrite a value
 * and every reader then sees the change.
 */
package com.selvivia.android.market.util;

import java.util.HashMap;

public class GlobalConfig {

	public static int maxCount = 20;
	public static String defaultText = "";
	public static String fileUrlPrefix = "file://";
	public static char openBracket = '[';
	public static char closeBracket = ']';
	public static int bufferSize = 8;

	public static HashMap<String, Integer> intMap = new HashMap<String, Integer>();
	public static HashMap<String, Long> longMap = new HashMap<String, Long>();

}
