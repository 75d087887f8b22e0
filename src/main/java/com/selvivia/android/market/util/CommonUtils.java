/*
 * Stateless static helpers used across the app: logging, device and package info, dp/px
 * conversion, date parsing and formatting in the local time zone, string counting and length
 * limits, money formatting, JSON field reading, object files, the soft keyboard and a custom
 * animated toast. The class has no fields, so nothing is shared between calls. Several helpers
 * chain together: trimToLimit relies on isBeyondLimit and trimExceeding, which both count Chinese
 * characters through countChineseChars. The time helpers pass through parseToSeconds, every toast
 * overload ends in the three-argument showToast, and checkResponse and isWeChatAvailable report
 * problems through showErrorToast.
 */
package com.selvivia.android.market.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.ui.launch.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtils {
	
	/** 输出调试日志
	 *@param msg)要输出的信息字符串
	 */
	public static void logDebug(String msg){
		// All debug output goes under the fixed tag "info", so filter on that tag to see it.
		Log.d("info", msg);
	}
	/** 输出错误日志
	 *@param title)日志标签
	 *@param msg)要输出的信息字符串
	 */
	public static void logError(String title,String msg){
	
		Log.e(title, msg);
	}
	 /**
     * 获取手机序列号
     * @param context
     * @return
     */
    public static String getDeviceIdOrAndroidId(Context context) {
         TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         String szImei = null;
         // A SecurityException is swallowed and leaves szImei null, which sends control to the
         // ANDROID_ID lookup below.
         try { szImei = tm.getDeviceId(); } catch (SecurityException e) { }
         // Android 10 起普通应用拿不到 IMEI，改用 ANDROID_ID
         if (TextUtils.isEmpty(szImei)) szImei = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
         return szImei;
    }
    
    /** 限制value的大小
	 * @param min)lower
	 * @param value)要限制大小的数字
	 * @param max)upper
	 * @return
	 */
	public static int clamp(int min, int value, int max) {
		int result;
		// Example: clamp(0, 15, 10) returns 10 and clamp(0, -3, 10) returns 0. If min is greater
		// than max, a value below min still returns min.
		if (value < min)
			result = min;
		else if (value > max)
			result = max;
		else
			result = value;
		return result;
	}
	
	 /** 
     * 获得屏幕宽度
     *  
     * @param activity
     * @return */  
    public static int getScreenWidth(Activity activity) {   
    	 // The width is in pixels, as reported by the default display of this activity's window
    	 // manager.
    	 return activity.getWindowManager().getDefaultDisplay().getWidth();   
    }
    
    /** 
     * 获得屏幕高度  
     *   
     * @param activity
     * @return */  
    public static int getScreenHeight(Activity activity) {   
        return activity.getWindowManager().getDefaultDisplay().getHeight();   
    }
    /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)  
     *   
     * @param context
     * @return */  
    public static int dp2px(Context context,float dpValue) {   
        final float scale = context.getResources().getDisplayMetrics().density;   
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example:
        // density 2.0 and 10.3 dp give 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) (dpValue * scale + 0.5f);   
    }  
  
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp  
     *   
     * @param context
     * @return */  
    public static int px2dp(Context context,float pxValue) {   
        final float scale = context.getResources().getDisplayMetrics().density;   
        // Example: density 1.5 and 45 px give 30 + 0.5, which truncates to 30.
        return (int) (pxValue / scale + 0.5f);   
    }   
  
    /**
     * 获取手机序列号
     * @param context
     * @return
     */
    public static String getDeviceIdAndLog(Context context) {
         TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         // Unlike getDeviceIdOrAndroidId, this does not catch a SecurityException or fall back to
         // ANDROID_ID. The raw value, which may be null, is logged and returned.
         String szImei = tm.getDeviceId();
         CommonUtils.logDebug("ID" + szImei);
         return szImei;
    }

    /**
     * 获取android手机mac地址
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }
    
    
    
    /**
     * 判断字符串是否包含非ASCII字节或ASCII码在66到121之间的字符
     * 
     * @param txt 输入的字符串
     * @return
     */
    public static boolean containsSpecialChar(String txt) {
		// The bytes come from the platform default charset, so non-ASCII characters become
		// multi-byte sequences whose bytes are negative as Java bytes.
		byte[] bytes = txt.getBytes();
		if(null != bytes){
			for (byte b : bytes) {
				Log.i("info", "byte>>>>>>"+b);
				// The check is true for any negative byte or for codes 66 to 121. So 'B' (66) and
				// 'y' (121) match, while 'A' (65), 'z' (122), digits and spaces do not.
				if (b < 0 || (b > 65 && b < 122)) {
					return true;
				}
			}
		}
		return false;
    }

    /**
     * 获取指定日期到今天的天数
     * @param pastday
     * @return
     * @throws Exception
     */
    public static long daysFromToday(String pastday) throws Exception {
        Calendar calstart = Calendar.getInstance();
        Calendar calend = Calendar.getInstance();

        Date dt = new Date();
        SimpleDateFormat pday = new SimpleDateFormat("yyyy-MM-dd");
        String todayText = pday.format(dt);
        // Formatting today and parsing it back with the same day-only pattern sets both dates to
        // local midnight, so the time of day drops out of the difference.
        Date today = pday.parse(todayText);
        Date pastDate = pday.parse(pastday);
        long diffMillis = today.getTime() - pastDate.getTime();
        // The millisecond difference is divided down to whole days, truncating. A past date of
        // yesterday gives 1, and a date in the future gives a negative count.
        long days = diffMillis / 60 / 60 / 1000 / 24;
        return days;
    }


    /**
     * 根据yyyy.MM.dd格式的生日计算年龄
     * 
     * @param birthday
     * @return
     */
    public static int getAgeInYears(String birthday) {
        int years = 0;
        if (birthday == null) {
            return years;
        }
        // parseDotDate returns 0 for an unparseable string, so bad input is measured from the
        // epoch day instead of failing.
        long birthEpochDay = parseDotDate(birthday) / DateUtils.DAY_IN_MILLIS;
        long todayEpochDay = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
        // Leap days are ignored and the result truncates. Example: 3652 days between the two epoch
        // days gives 3652 / 365 = 10.
        return (int) ((todayEpochDay - birthEpochDay) / 365);
    }
    /**
     * Returns epoch milliseconds, or -1 for null or unparseable input.
     */
    public static long parseDateTime(String dateTime){
    	if (dateTime == null) {
			return -1;
		}
        // The string is read in the local time zone to minute precision. Any parse failure is
        // caught and reported as -1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date == null ? -1 : date.getTime();
    }
    public static double getTimeAfterMillis(long millis){
    	Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        date.setTime(date.getTime()+millis);
        // The result goes through a seconds-precision string and parseToSeconds, so milliseconds
        // drop out. Example: now at .200 s plus 1500 ms lands at .700 s and is returned as the
        // whole second.
        return parseToSeconds(dateFormat.format(date));
    }
    
    public static double getCurrentTimestamp() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        date.setTime(date.getTime());
        // The setTime call keeps the same instant. The format and parse round trip only truncates
        // the current time to whole seconds.
        return parseToSeconds(dateFormat.format(date));
    }


    public static double parseToSeconds(String dateTime) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Double beginTime = 0d;
        try {
            // The integer division truncates milliseconds to whole epoch seconds before the value
            // is stored as a double. A null or unparseable string leaves the result at 0.
            beginTime = Double.parseDouble((format.parse(dateTime).getTime() / 1000) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beginTime;
    }
    
    public static String formatShortDateTime(double time) {
        DateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        // The value is taken as epoch seconds and scaled back to milliseconds. Example: 1.5
        // becomes 1500 ms. The output has no year.
        return format.format(new Date((long) (time * 1000)));
    }
    
    public static String formatChineseDateTime(double time) {
        DateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        return format.format(new Date((long) (time * 1000)));
    }

    /**
     * A null string returns -1 and an unparseable string returns 0, so callers can tell the two
     * cases apart only by these values.
     */
    public static long parseDotDate(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date;
        try {
            if (dateTime == null) {
                return -1;
            }
            date = sdf.parse(dateTime);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 分割字符串
     * @param source: 要分割的字符串
     * @param markS: 分割标记,起始和结束位置都按此标记查找
     * @param markE: 结束标记(未使用)
     * @return
     */
    public static String[] splitAroundMarkers(String source,String markS,String markE){
    	// Both ends are found with markS. Example: "a#b#c" with "#" gives start 1 and end 3, so
    	// sVal[0] is "#b#" and sVal[1] is "ac". Fewer than two markers returns null.
    	int start = source.indexOf(markS);
    	if(start ==-1 ){
    		return null;
    	}
    	int end = source.indexOf(markS,start+1);
    	if(end== -1){
    		return null;
    	}
    	String[] sVal = new String[2];
    	// Only one character past the second marker's start is kept, so for a marker longer than
    	// one character the piece holds just its first character.
    	sVal[0] =  source.substring(start, end+1);
    	// replace removes every occurrence of the extracted piece, not only the first one.
    	sVal[1] = source.replace(sVal[0], "");
    	return sVal;
    }
    /**
     * 统计一个字符串在另一个字符串 中出现的次数
     * @param source：原字符串
     * @param param：要检查的字符串
     * @return 
     */
    public static int countOccurrences(String source,String param){
    	// Matches may overlap because the search moves on by one character after each hit.
    	// Example: "aaa" with "aa" counts 2. param must be non-empty, or substring fails once
    	// source shrinks to "".
    	int occurrTimes =0,end=0;
    	if(source == null || param == null){
    		return occurrTimes;
    	}
    	while(true){
    		// When the remaining one-character source equals param, it is counted directly and the
    		// loop stops.
    		if(source.length()==1 && source.equals(param)){//如果找到最后一个元素后需要手动退出！！
    			occurrTimes++;
    			break;
    		}
    		end = source.indexOf(param);
    		if(end == -1){
    			break;
    		}
    		// Dropping everything up to and including the first character of the match lets the
    		// next indexOf find the following or overlapping occurrence.
    		source = source.substring(end+1, source.length());
    		occurrTimes++;
    	}
    	return occurrTimes;
    }
    
  
    
    /**
	 * 显示一个提示信息
	 * 
	 * @param message
	 *            : 提示信息
	 */
        
	public static void showToast(Context context, String message) {
		// This overload shows the success style; the error style comes from showErrorToast.
		showToast(context, message, false);
	}    
	public static void showToast(final Context context, final String message,
			final boolean isError) {
		//动画参数
		ScaleAnimation scale = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// The scale grows only the x axis from 0 to 1 around the center, so the toast widens from
		// the middle while fading in over the same 300 ms.
		scale.setDuration(300);
		scale.setFillAfter(true);
		//两个动画合并
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(300);
		fadeIn.setFillAfter(true);
		// With false, each child keeps its own interpolator. The fade-in and the scale are started
		// together as a single entrance animation.
		AnimationSet mAnimationSet = new AnimationSet(false);
		mAnimationSet.addAnimation(fadeIn);
		mAnimationSet.addAnimation(scale);
		//隐藏动画
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		// The exit fade lasts 1000 ms, longer than the 300 ms entrance.
		fadeOut.setDuration(1000);
		fadeOut.setFillAfter(true);
		AnimationSet mGoneAnimationSet = new AnimationSet(false);
		mGoneAnimationSet.addAnimation(fadeOut);
		//展示
		AnimatedPopupManager manager = AnimatedPopupManager.getInstance(context);
		// The text height is the value 90 converted to dip and then back to px through
		// MarketUtils.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, MarketUtils.dipToPx(context,
				MarketUtils.pxToDip(context, 90)));
		ll.setMargins(0,0,0,0);
		TextView toastTv = new TextView(context);
		toastTv.setLayoutParams(ll);
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		linearlayout.setGravity(Gravity.CENTER);
		Drawable drawable = null;
		if(!isError){
			// isError picks both the background color and the left icon, so the two always match.
			linearlayout.setBackgroundColor(context.getResources().getColor(R.color.app_bg_toast));
			drawable = context.getResources().getDrawable(R.drawable.common_icon_toast_right);
		}else{
			linearlayout.setBackgroundColor(context.getResources().getColor(R.color.app_bg_toast_error));
			drawable = context.getResources().getDrawable(R.drawable.common_icon_toast_wrong);
		}
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
				.getMinimumHeight());
		toastTv.setCompoundDrawables(drawable, null, null, null);
		toastTv.setCompoundDrawablePadding(MarketUtils.dipToPx(context, 5));
		toastTv.setTextColor(Color.WHITE);
		toastTv.setText(message);
		toastTv.setSingleLine();
		// A long message stays on one line and is cut with an ellipsis at the end instead of
		// wrapping.
		toastTv.setEllipsize(TextUtils.TruncateAt.END);
		toastTv.setGravity(Gravity.CENTER);
		linearlayout.addView(toastTv);
		// The row is handed over with the entrance set and the exit set. Its display and removal
		// are left to AnimatedPopupManager.
		manager.show(linearlayout, null, mAnimationSet, mGoneAnimationSet);
	}
	public static void showErrorToast(Context context, String message) {
		showToast(context, message, true);
	}
	
	public static void showErrorToast(Context context, int resId) {
		showToast(context, context.getString(resId), true);
	}
	
	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	/**
	 * 获取本应用程序版本号
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context ) {  
		PackageManager pm = context.getPackageManager();  
		// -1 is returned if the package lookup fails.
		int versionCode = -1;  
		try {  
			versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;  
		} catch (PackageManager.NameNotFoundException e) {  
			e.printStackTrace();  
		}  
		return versionCode;  
	}
	
	/**
	 * 获取本应用程序版本名 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context ) {  
		PackageManager pm = context.getPackageManager();  
		// "1.0" is returned if the lookup fails.
		String versionName = "1.0";
		try {
			versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}  
		return versionName;  
	}
	
	/** 拼接三个字符串并把中间的字符串用红色高亮显示
	 * @param head)高亮中前入字符串
	 * @param middle)要设置到最中间的高亮字符串
	 * @param tail)高亮中后入字符串
	 * @return 处理后的包含特效的字符串得buff
	 */
	public static SpannableString buildRedHighlight(String head, String middle,
			String tail ) {	
		String fullStr = head + middle + tail;
		// Example: head "共", middle "3", tail "件" gives a span over [1, 2). With
		// SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not colored.
		int highlightStartPos = head.length();
		int highlightEndPos = head.length() + middle.length();
		SpannableString buff = null;
		buff = new SpannableString(fullStr);
		buff.setSpan(new ForegroundColorSpan(Color.RED), highlightStartPos,
				highlightEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return buff;
	}
	
    public static String normalizeUtf8(String str)
    {
    	if (str == null) {
			return null;
		}
    	byte b[] = null;
		try {
			// The string is encoded to UTF-8 and decoded back. Null input returns null before any
			// conversion.
			b = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        try
        {
            String reStr=new String(b,"UTF-8");
            return reStr;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        return null;
    }
    
	
	/**
	 * 封装调用父Handler的Handler
	 * 
	 * @param what：标识
	 * @param obj：内容
	 * @return
	 */
	public static Message createMessage(int what, Object obj) {
		// A new Message is built rather than taken from the message pool. It still has to be sent
		// through a Handler.
		Message m = new Message();
		m.what = what;
		m.obj = obj;
		return m;
	}
	
	/**
	 * 获得EditText内容的字节数
	 * @param editText
	 * @return
	 */
	public static int getByteLength(EditText editText) {
		String str = editText.getText().toString();
		int chLength = countChineseChars(str);
		// Each Chinese character counts as two and every other char as one. Example: "ab中" gives 3
		// - 1 + 2 = 4.
		int length = str.length() - chLength + 2 * chLength;
		return length;
	}
	
	/** 编辑框内字段是否超过要求
	 * @param editText)target edittext to deal with
	 * @param maxLen)the max limite
	 */
	public static void trimToLimit(EditText editText, int maxLen) {
		String str = editText.getText().toString();
		// The text is rewritten only when it exceeds the limit, so text within the limit keeps its
		// cursor position.
		if(isBeyondLimit(str, maxLen)){
			editText.setText(trimExceeding(str, maxLen));
			// setText resets the selection, so the cursor is moved back to the end after trimming.
			moveCursorToEnd(editText);
		}	
	}
	
	/** 把EditTex的光标定位到最后
	 * @param editText)光标所在处编辑框
	 */
	public static void moveCursorToEnd(EditText editText) {
		editText.setSelection(editText.length());
	}
	
	/** 递归裁剪字段至最大字节数,这里做了单双字节处理
	 * @param str)要处理的目标字符串
	 * @param maxLen)要处理的目标limit长度
	 * @return
	 */
	public static String trimExceeding(String str, int maxLen) {
		if (isBeyondLimit(str, maxLen)) {
			// One trailing char is removed per recursive call until the text fits. Example: maxLen
			// 2 and "中文ab" (total 6) become "中文a" (5) and then "中文" (4), which fits.
			return trimExceeding(str.substring(0, str.length() - 1), maxLen);
		} else {
			return str;
		}
	}
	
	/** 检查目标字符串长度是否已经超出最大长度
	 * @param str)要处理的目标字符串
	 * @param maxLen)要限制的最大字数
	 * @return true 超出限制
	 */
	public static boolean isBeyondLimit(String str, int maxLen) {
		boolean isBeyond = false;
		// A maxLen of zero or less means no limit, so nothing is ever reported as too long.
		if(maxLen>0){
			int hanZi = countChineseChars(str);
			int yingWen = str.length()-hanZi;
			int total= hanZi*2+yingWen;
			CommonUtils.logDebug("isBeyondLimite------------hanZi---->>"+hanZi);
			CommonUtils.logDebug("isBeyondLimite------------yinwen---->>"+yingWen);
			CommonUtils.logDebug("isBeyondLimite------------total---->>"+total);
			// maxLen counts Chinese characters, and the budget is maxLen * 2 units where any other
			// char costs one. Example: maxLen 3 allows 3 Chinese characters or 6 ASCII chars.
			if(hanZi > maxLen ||  total> (maxLen*2)){
				isBeyond = true;
			}
		}	
		return isBeyond;
	}
	
	/** 统计字符串中汉字个数,@category isBeyondLimit的协作函数
	 * @param str)要处理的目标字符串
	 * @return count 中文字符个数
	 */
	private static int countChineseChars(String str){
		int count = 0 ;
		// Only the basic CJK Unified Ideographs range is counted. Full-width punctuation and other
		// CJK blocks each cost one unit.
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		while (m.find()) {
			count++;
		}
		return count;
	}
	
	/**
	 * 封装调用父Handler的Handler
	 * 
	 * @param what：标识
	 * @param obj：内容
	 * @return
	 */
	public static Message createMessage(int what, Object[] obj) {
		// This overload is chosen at compile time for array-typed arguments and stores the array
		// itself as obj.
		Message m = new Message();
		m.what = what;
		m.obj = obj;
		return m;
	}
	
	
	/**
	 * 解析JsonObject中的某一字段
	 * 
	 * @param obj 存在字段的json对象
	 * @param fieldName 字段名字
	 * @return
	 */
	public static String optJsonString(JSONObject obj, String fieldName) {
		String strContent = "";
		try {
			if (obj != null && fieldName != null) {
				if (obj.has(fieldName)) {
					// Numbers, booleans and nested JSON are turned into text. Example: 12 becomes
					// "12". A missing key, a null obj or a null fieldName leaves "".
					strContent = String.valueOf(obj.get(fieldName));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			strContent = "";
		}
		return strContent;
	}
	
	/**
	 * 处理内容不存在的情况
	 * 
	 * @param value： 内容
	 * @param defaultstr： 默认显示内容,若为null则采用默认的“暂无”
	 * @return
	 */
	public static String getStringOrDefault(String value, String defaultstr) {
		String str = null;
		try {
			if (defaultstr == null) {
				defaultstr = "暂无";
			}
			// Only null and "" count as missing. A string of spaces is returned unchanged.
			if (value == null || "".equals(value)) {
				str = defaultstr;
			} else {
				str = String.valueOf(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * 得到小数为head位的以元为单位的钱的数字
	 * 
	 * @param money：金额
	 * @param head：小数位长度
	 * @return
	 */
	public static String formatYuan(String money, int head) {
		String money_changed = null;
		double mon = -1;
		try {
			// An unparseable or null amount leaves mon at -1, which falls through to "待定".
			mon = Double.valueOf(money);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Zero is also treated as having no price, not as 0 yuan.
		if (mon > 0) {
			String temp = String.valueOf(mon);
			int a = temp.indexOf(".");
			if (a == -1) {
				temp = temp + ".";
				for (int i = 0; i < head; i++) {
					temp = temp + "0";
				}
				money_changed = temp + "元";
				return money_changed;
			}
			// b is the number of digits after the point. Example: "12.5" with head 2 has b = 1, so
			// one "0" is added, giving "12.50元".
			int b = temp.length() - a - 1;
			if (b <= head) {
				for (int i = 0; i < head - b; i++) {
					temp = temp + "0";
				}
				money_changed = temp + "元";
				return money_changed;
			}
			// Longer decimals are truncated, not rounded. Example: "3.14159" with head 2 gives
			// "3.14元", and "3.7" with head 0 gives "3元".
			if (head <= 0) {
				money = temp.substring(0, a);
			} else {
				money = temp.substring(0, a + head + 1);
			}
			money_changed = money + "元";
		} else {
			money_changed = "待定";
		}
		return money_changed;
	}
	
	/**
	 * 得到小数为head位的以元为单位的钱的数字
	 * 
	 * @param money：金额
	 * @param head：小数位长度
	 * @param suffix：追加在末尾的字符串
	 * @return
	 */
	public static String formatCurrency(String money, int head, String suffix) {
		String money_changed = null;
		double mon = -1;
		try {
			mon = Double.valueOf(money);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The digits are worked out exactly as in formatYuan, but the result carries the U+00A5
		// currency sign in front and the caller's suffix instead of "元".
		if (mon > 0) {
			String temp = String.valueOf(mon);
			int a = temp.indexOf(".");
			if (a == -1) {
				temp = temp + ".";
				for (int i = 0; i < head; i++) {
					temp = temp + "0";
				}
				money_changed = "\u00A5" + temp + suffix;
				return money_changed;
			}
			int b = temp.length() - a - 1;
			if (b <= head) {
				for (int i = 0; i < head - b; i++) {
					temp = temp + "0";
				}
				money_changed = "\u00A5" + temp + suffix;
				return money_changed;
			}
			if (head <= 0) {
				money = temp.substring(0, a);
			} else {
				money = temp.substring(0, a + head + 1);
			}
			money_changed = "\u00A5" + money + suffix;
		} else {
			money_changed = "待定";
		}
		return money_changed;
	}
	
	
	/** 检测接收到的包中的数据是否有错误存在,会自动提示错误信息.
	 * @param activity)调用的Activity
	 * @param response)收到的数据包
	 * @return
	 */
	public static boolean checkResponse(Activity activity,Object response) {
		if(response == null ){
			return false;
		}
		try {
			// A response that is not a JSONObject throws ClassCastException here. The catch below
			// then treats it as valid and returns true.
			if(((JSONObject) response).has("errorCode")){
				JSONObject obj = (JSONObject) response;
				// The error toast shows the errorCode value and the error text, which optString
				// gives as "" when it is absent.
				CommonUtils.showErrorToast(activity, "错误代码："+obj.getString("errorCode")+" 错误信息："+obj.optString("error"));
				return false;
			}else{
				return true;
			}
		} catch (Exception e) {
			 return true;
		}
	}
	
	public static boolean clearCacheDir(Activity cxt){
		boolean result = false;
		try{
			// Only direct children are deleted. File.delete fails on non-empty subdirectories, and
			// each delete result is ignored.
			File[] files = cxt.getCacheDir().listFiles();
			for (File file : files) {
				file.delete();
			}
			// true is returned even if some deletions failed. false comes only from an exception,
			// such as listFiles returning null.
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/** 自动把对象转换成字节存到File中,参数为空等异常状况不处理(不抛出异常)
	 * @param cxt)存储
	 * @param sObject)要存储的对象
	 * @param fileName)文件名
	 */
	public static void saveObjectToFile(Context cxt,Object sObject,String fileName){
		if(sObject == null){
			return;
		}
		try {  
			 // The old file is deleted first, so a failure later in the write leaves no earlier
			 // copy behind.
			 cxt.deleteFile(fileName);
			 FileOutputStream fos = cxt.openFileOutput(fileName, Context.MODE_PRIVATE);
			 ObjectOutputStream oos = new ObjectOutputStream(fos);
			 // sObject must be Serializable. Otherwise writeObject throws, and the exception is
			 // caught and only printed.
			 oos.writeObject(sObject);       
			 fos.close();  
			 oos.close();  
		 } catch (Exception e) {  
			 e.printStackTrace();
		 }  
	}

	/** 自动把File中的字节数据转换成相应的对象.若失败则返回null
	 * @param cxt)存储
	 * @param fileName)文件名
	 * @return
	 */
	public static Object loadObjectFromFile(Context cxt,String fileName){
		 Object result = null;
		 try {
			File file  = cxt.getFileStreamPath(fileName);
			// A missing file returns null without opening a stream. A read or class-mismatch
			// failure is also caught and ends in null.
			if(file!=null && file.exists()){
				FileInputStream fis =  cxt.openFileInput(fileName);
				ObjectInputStream ois = new ObjectInputStream(fis);
				result = ois.readObject();
				fis.close();
				ois.close();
				return result;
			}else{
				return null; 
			}
		
		 } catch (Exception e) {  
			 e.printStackTrace();
		 }  
		 return result;
	}
	
	/** 隐藏虚拟键盘
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity){
		try {
			//隐藏虚拟键盘
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// With no focused view, getCurrentFocus is null. The resulting exception is caught, so
			// the call does nothing.
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 强制调出键盘
	 * @param activity
	 */
	public static void showKeyboard(Activity activity,View focusedView){
		try {
			
			//显示虚拟键盘
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 requests the keyboard for focusedView, which normally needs to hold focus for
			// this to take effect.
			imm.showSoftInput(focusedView, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getSdkVersion() {
        return android.os.Build.VERSION.SDK;
    }
	
	 public static String getDeviceModel() {
	        return android.os.Build.MODEL;
	 }
	 
	/** 点击某个view后，其不可点击一定时间(一秒)，这期间无法再点击
	 * @param view)要处理的View
	 */
	public static void disableClickTemporarily(View view) {
		// The Handler binds to the calling thread's Looper, so this must run on a thread with a
		// Looper, normally the main thread.
		final Handler handler = new Handler();
		view.setClickable(false);
		// After 1000 ms, ClickEnabler sets the view clickable again. Repeated calls each post
		// their own re-enable.
		handler.postDelayed(new ClickEnabler(view), 1000);
	}
	
	/**
	 * 邮箱正则表达式(用于检验邮箱是否合法)
	 * 
	 * @param email
	 * @return true false
	 */
	public static boolean isValidEmail(String email) {
		// The pattern needs 2 to 15 word characters, "@", at least two lowercase letters or
		// digits, one dot and at least two lowercase letters. So domains with two dots or with
		// uppercase letters fail.
		return email.matches("\\w{2,15}[@][a-z0-9]{2,}[.]\\p{Lower}{2,}");
	}
	
	/** 工具方法，获取activity的statusBar高度,即窗口可见区域的top位置 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		// The top of the window's visible frame is taken as the status bar height.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}
	
	/**
	 * 随机产生id值,取UUID去掉连字符后第3到第9位的十六进制数
	 * @return the id
	 */
	public static int generateRandomId() {
		UUID uuid = UUID.randomUUID();
		String uuidText = uuid.toString();
		// Removing the four hyphens leaves 32 hex digits.
		String id = uuidText.substring(0, 8) + uuidText.substring(9, 13) + uuidText.substring(14, 18) + uuidText.substring(19, 23) + uuidText.substring(24);
		// Six hex digits from index 3 to 8 give a value from 0 to 16777215 (0xFFFFFF), so it
		// always fits a non-negative int.
		return  Integer.parseInt(id.substring(3, 9), 16);
	}

	/**
	 * 是否需要登录, 如果没有登录，则直接定向到登录， 登录完成后再回到原有页面
	 *
	 * @param activity
	 * @return
	 */
	public static boolean redirectToLoginIfNeeded(Context activity) {
		// true means the caller should stop its own action, because LoginActivity has already been
		// started.
		boolean needLogin = !AppServices.getInstance().getUserService().isLoggedIn();
		if (needLogin) {
			LoginActivity.start(activity);
		}
		return needLogin;
	}

	/**
	 * 检测是否安装微信
	 *
	 * @param api
	 * @return
	 */
	public static boolean isWeChatAvailable(Context context, IWXAPI api) {
		// The app must be installed and must also support the API. If not, an error toast is shown
		// and false is returned.
		boolean isAvailable = api.isWXAppInstalled() && api.isWXAppSupportAPI();
		if (!isAvailable) {
			CommonUtils.showErrorToast(context, "微信客户端未安装，请确认");
		}
		return isAvailable;
	}
}
