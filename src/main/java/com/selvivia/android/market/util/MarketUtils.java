/*
 * Static helpers for an Android app. They convert screen units and read display sizes, and they
 * parse "yyyy-MM-dd HH:mm:ss" strings into relative and chat-style time labels. Other helpers
 * rewrite image URLs with size suffixes or thumbnail queries for two groups of hosts, start dial,
 * email and contact intents, build dialogs and a share popup, and read image bounds into
 * ImageEntity objects. Most methods stand alone, but the URL helpers send qiniudn URLs through
 * buildQiniuThumbnailUrl, and the relative-date helpers depend on parseDate returning null for bad
 * input. The only shared state is four DisplayImageOptions fields, each built on the first call to
 * its getter and reused afterwards. WeakHandler and MessageCallback let a Handler deliver messages
 * without keeping the receiver reachable.
 */
package com.selvivia.android.market.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.widget.InquiryDialog;
import com.selvivia.android.market.ui.widget.LoadingDialog;
import com.selvivia.android.market.ui.widget.ShareActionListener;
import com.selvivia.android.market.ui.widget.SharePopup;
import com.selvivia.android.market.ui.widget.circle.CircleBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns off lint's SimpleDateFormat warning for the whole class. The formatters here use the
 * default locale, except in parseLocaleDateTime, which passes one.
 */
@SuppressLint("SimpleDateFormat")
public class MarketUtils {

    /**
     * Used only by logDeprecatedAttr for its warning.
     */
    static final String TAG = "PullToRefresh";
    /**
     * The pattern behind parseDateTime, and the layout that the message-time helpers further down
     * cut apart with indexOf and substring.
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Variant with a literal 'T' between date and time. It is read by parseIsoDate and so by
     * formatTimeAgo.
     */
    public static final String DATE_TIME_ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Size template ids for toSizedImageUrl, running from 0x1000 to 0x100A. Each maps to a "!name"
     * suffix for the first host group, or to a width, height and mode for qiniudn URLs.
     */
    public static final int IMAGE_W200 = 0x1000;
    public static final int IMAGE_W400 = 0x1001;
    public static final int IMAGE_W100 = 0x1002;
    public static final int IMAGE_200X200 = 0x1003;
    public static final int IMAGE_200X150 = 0x1004;
    public static final int IMAGE_640X480 = 0x1005;
    public static final int IMAGE_160X120 = 0x1006;
    public static final int IMAGE_100X100 = 0x1007;
    public static final int IMAGE_360X270 = 0x1008;
    public static final int IMAGE_480X360 = 0x1009;
    public static final int IMAGE_MARKED = 0x100A;
    /**
     * Modes read by buildQiniuThumbnailUrl. MODE_CROP appends a thumbnail-then-crop query that
     * uses both sizes, and MODE_SCALE appends one that uses only the non-zero dimension. Any other
     * value appends nothing.
     */
    public static final int MODE_CROP = 1;
    public static final int MODE_SCALE = 2;

    /**
     * Built by getDefaultDisplayOptions on its first call and returned on every later call. The
     * next three fields follow the same pattern, each with its own getter.
     */
    private static DisplayImageOptions defaultDisplayOptions;

    private static DisplayImageOptions smallImageOptions;

    private static DisplayImageOptions imageOptions;

    private static DisplayImageOptions customDisplayOptions;

    /**
     * One entry per month (index 0 is January) giving the day on which getZodiacName moves to the
     * next sign. A day below the cutoff keeps the sign at the month's own index in ZODIAC_NAMES.
     */
    private static final int[] ZODIAC_CUTOFF_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * Thirteen entries so that index month is valid for December. The last entry repeats the
     * first, so a late-December day wraps round to the sign that opens the year.
     */
    private static final String[] ZODIAC_NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static int getScreenHeight(Context context) {
        // Height in pixels of the default display, read through the window manager service.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * 获取手机状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Reads a framework dimen by reflection. It loads the internal R$dimen class, reads its
        // status_bar_height field as a resource id, and converts that id to pixels with the app's
        // Resources. Any failure (class or field missing, access refused, parse error) is caught
        // and printed, and the result stays 0, so callers must read 0 as "unknown".
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int resourceId = 0;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            // The field is static, so this instance only fills Field.get's argument and its
            // contents never matter.
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 创建空View
     *
     * @param inflater
     * @param text
     * @return
     */
    public static View createEmptyView(LayoutInflater inflater, String text) {
        // Inflated with a null parent, so the root's layout_ attributes are not turned into
        // LayoutParams; whoever adds the view must supply them. The layout must contain a
        // txt_footer TextView, which receives the text.
        View view = inflater.inflate(R.layout.common_empty_list_view, null);
        TextView txtFooter = (TextView) view.findViewById(R.id.txt_footer);
        txtFooter.setText(text);
        return view;
    }

    public static ProgressDialog showProgressDialog(Activity activity,
                                                    String msg, boolean finishActivity) {
        // The three-argument ProgressDialog.show creates a non-cancelable dialog with an empty
        // title. The key listener attached next is therefore what reacts to key presses; it
        // receives the dialog, the finishActivity flag and the activity.
        ProgressDialog dialog = ProgressDialog.show(activity, "", msg);
        dialog.setOnKeyListener(new ProgressDismissKeyListener(dialog,
                finishActivity, activity));
        return dialog;
    }

    public static ProgressDialog showProgressDialog(Activity activity,
                                                    int strResId, boolean finishActivity) {
        // Same as the String overload, except that the message comes from a string resource and
        // the listener is ProgressDismissBackListener instead of ProgressDismissKeyListener.
        ProgressDialog dialog = ProgressDialog.show(activity, "",
                activity.getResources().getString(strResId));
        dialog.setOnKeyListener(new ProgressDismissBackListener(dialog,
                finishActivity, activity));
        return dialog;
    }

    /**
     * Logs a warning to LogCat about using a deprecated attribute
     *
     * @param deprecated The deprecated attribute
     * @param replacement The replacement attribute to use
     */
    public static void logDeprecatedAttr(String deprecated, String replacement) {
        Log.w(TAG, "You're using the deprecated " + deprecated + " attr, please switch over to " + replacement);
    }

    /**
     * Converts the given dip value to px
     *
     * @param context The Context to pull the DisplayMetrics from
     * @param dip The dip value to convert to px
     * @return int The converted pixel value
     */
    public static int dipToPx(Context context, float dip) {
        // Rounds half away from zero: the 0.5 offset takes the sign of dip before the int cast
        // truncates toward zero. At density 1.5, dip 10 gives 15 + 0.5 = 15.5 → 15, and dip -3
        // gives -4.5 - 0.5 = -5.0 → -5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + (dip >= 0 ? 0.5 : -0.5));
    }

    /**
     * Converts the given pixels value to dip
     *
     * @param context The Context to pull the DisplayMetrics from
     * @param px The pixels value to convert to dip
     * @return int The converted dip value
     */
    public static int pxToDip(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds correctly only for non-negative results. For
        // example, px 15 at density 2 gives 7.5 + 0.5 = 8.
        return (int) (px / scale + 0.5f);
    }

    public static Date parseDateTime(String dateTime) {
        // Returns null when the text is empty or does not match yyyy-MM-dd HH:mm:ss.
        return parseDate(dateTime, DATE_TIME_PATTERN);
    }

    public static Date parseIsoDate(String dateTime) {
        return parseDate(dateTime, DATE_TIME_ISO_PATTERN);
    }

    public static Date parseDate(String dateTime, String pattern) {
        // A new SimpleDateFormat is built on each call, so callers share no formatter state. Null
        // or empty text skips parsing and returns null. A ParseException is printed and also
        // yields null, so callers only need a null check.
        Date date = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            if (!TextUtils.isEmpty(dateTime))
                date = dateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDate(Date date, String pattern) {
        // Formats in the default locale and time zone; date must not be null.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        String text = dateFormat.format(date);
        return text;
    }

    /**
     * time is a Unix timestamp in seconds. The span to now is divided by a 365-day year and shown
     * with one decimal, so a time 730 days back gives 2.0 followed by 年. Spans under 0.1 year
     * (about 36 days), including times in the future, are raised to 0.1. A negative time replaces
     * the whole result with 0年.
     */
    public static String formatYearsAgo(double time) {
        DecimalFormat df = new DecimalFormat("0.0");
        long timestamp = new Date().getTime() / 1000;
        double years = (double) (timestamp - time) / (3600 * 24 * 365);
        if (years < 0.1)
            years = 0.1;

        String yearsText = df.format(years) + "年";

        if (time < 0)
            yearsText = "0年";
        return yearsText;
    }

    public static String formatThreeDecimals(double number) {
        // Always three decimals, padded with zeros: 2.5 gives "2.500", and 1.23456 rounds to
        // "1.235".
        DecimalFormat df = new DecimalFormat("0.000");
        return df.format(number);
    }

    public static String getRelativeDayLabel(Resources res, String dateTime) {
        String relativeDate = null;
        // Counts whole 24-hour periods since the parsed time, not calendar days. A post 23 hours
        // old reads as today even if it was made before midnight, and one 49 hours old gets
        // day_ago with the value 2. Text that does not parse gives time_unknow.
        Date date = parseDateTime(dateTime);

        if (date == null) {
            relativeDate = res.getString(R.string.time_unknow);
        } else {
            Date now = new Date();
            long timeSpan = now.getTime() - date.getTime();
            long elapsedDays = timeSpan / (1000 * 60 * 60 * 24);
            if (elapsedDays == 0) {
                relativeDate = res.getString(R.string.today);
            } else if (elapsedDays == 1) {
                relativeDate = res.getString(R.string.yesterday);
            } else {
                relativeDate = res.getString(R.string.day_ago, elapsedDays);
            }
        }
        return relativeDate;
    }

    // 昨天 07:21
    // 02月22日 16:29
    public static String formatTimeOrYesterday(double timestamp) {
        // timestamp is in seconds. Multiplying by 1000 before the cast keeps any fraction as
        // milliseconds.
        Date dateTime = new Date((long) (timestamp * 1000));

        Date now = new Date();
        long timeSpan = now.getTime() - dateTime.getTime();
        // Whole 24-hour periods, as in getRelativeDayLabel. Under 24 hours shows HH:mm, 24 to
        // under 48 hours adds the 昨天 prefix, and anything older shows month, day and time.
        long elapsedDays = timeSpan / (1000 * 60 * 60 * 24);

        String dateString;
        if (elapsedDays == 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            dateString = dateFormat.format(dateTime);
        } else if (elapsedDays == 1) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            dateString = "昨天 " + dateFormat.format(dateTime);
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
            dateString = dateFormat.format(dateTime);
        }
        return dateString;
    }

    public static String formatTimestamp(Double time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time is Unix seconds, turned into milliseconds and shown as yyyy-MM-dd HH:mm:ss in the
        // default time zone. A null time throws when it is unboxed.
        long timeInMs = (long) (time.doubleValue() * 1000);
        String createdAt = dateFormat.format(new Date(timeInMs));
        return createdAt;
    }

    public static double toUnixSeconds(String dateTime) {
        double seconds = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // getTime() / 1000 is long division, so milliseconds are dropped before widening to
            // double and results are whole seconds. A ParseException leaves 0, which looks the
            // same as the epoch itself.
            seconds = dateFormat.parse(dateTime).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    public static int hoursBetween(String dateTime1, String dateTime2) {
        // Both strings go through toUnixSeconds, so a string that fails to parse counts as 0.
        // Example: 08:00:00 and 10:59:59 on the same day differ by 10799 s, which gives 2 hours.
        double seconds1 = toUnixSeconds(dateTime1);
        double seconds2 = toUnixSeconds(dateTime2);
        double diff = seconds2 * 1000 - seconds1 * 1000;
        // A positive result means dateTime2 is later. The quotient truncates toward zero in the
        // cast.
        int hours = (int) (diff / (60 * 60 * 1000));
        return hours;
    }

    // yyyy-MM-dd
    public static String formatDateOnly(Double time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Same conversion as formatTimestamp, but only the date part is kept.
        long timeInMs = (long) (time.doubleValue() * 1000);
        String createdAt = dateFormat.format(new Date(timeInMs));
        return createdAt;
    }

    // 不足1天只显示具体时间（HH:mm），否则显示 yyyy-MM-dd HH:mm
    public static String formatSmartTime(String time, Context context, String dateFormat) {
        Date date = null;
        try {
            date = new SimpleDateFormat(dateFormat).parse(time);
        } catch (ParseException e) {
            // A time that does not parse is replaced by now, so it lands in the HH:mm branch
            // below.
            date = new Date();
        }
        long lTime = date.getTime();
        long curTime = System.currentTimeMillis();
        Date curDate = new Date(curTime);
        // getMonth is zero-based, so adding 1 gives the 1–12 value that daysInMonth switches on.
        long curM = curDate.getMonth() + 1;
        long curY = curDate.getYear();
        //计算天
        long day = (curTime - lTime) / 1000 / 60 / 60 / 24;
        //计算月
        long mon = day / daysInMonth((int) curY, (int) curM);
        //计算年
        long year = mon / 12;
        // mon and year are derived only from day, and daysInMonth returns 28 to 31 for any current
        // month, so day > 0 alone decides this branch. Anything at least 24 hours old gets
        // yyyy-MM-dd HH:mm; anything newer, or in the future, gets HH:mm.
        if (year > 0 || mon > 0 || day > 0) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        } else {
            return new SimpleDateFormat("HH:mm").format(date);
        }
    }

    // 返回指定年份、月份的天数
    private static int daysInMonth(int year, int month) {
        // Gregorian month lengths. February follows the century rule: year 2000 gives 29, 1900
        // gives 28 and 2024 gives 29. A month outside 1–12 falls through to 0.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (year % 100 == 0) {
                    if (year % 400 == 0) {
                        return 29;
                    }
                    return 28;
                }

                if (year % 4 == 0) {
                    return 29;
                }
                return 28;
        }
        return 0;
    }

    public static String getRelativeTime(Context context, String dateTime) {
        // Forwards to formatRelativeTime and returns the same text.
        return formatRelativeTime(context, dateTime);
    }

    public static String formatRelativeTime(Context context, String dateTime) {

        String timeText = null;
        Resources res = context.getResources();
        // The time_posting string serves as a placeholder value: when dateTime equals it, that
        // string is returned without parsing. dateTime must not be null, because equals is called
        // on it.
        if (dateTime.equals(res.getString(R.string.time_posting))) {
            timeText = res.getString(R.string.time_posting);
        } else {
            Date date = parseDateTime(dateTime);
            if (date == null) {
                timeText = res.getString(R.string.time_unknow);
            } else {
                // Seconds from the post to now, used to build the hours and minutes text.
                long timespan = (new Date().getTime() - date.getTime()) / 1000;
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd"
                );
                Long postedMillis = parseDateTime(dateTime).getTime();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                // Milliseconds since local midnight. The largest value is 86 399 000, which fits
                // in an int.
                long millisSinceMidnight = (hour * 3600 + minute * 60 + second) * 1000;
                // True when the post falls after today's midnight. At 10:30, a post from 08:15 is
                // 2h15m old, less than 10h30m, so it reads 2 followed by time_hour_ago. A post
                // from 23:00 the day before is 11h30m old and takes the date branch.
                if (calendar.getTimeInMillis() - postedMillis < millisSinceMidnight) {
                    long hours = timespan / 3600;
                    if (hours > 0) {
                        timeText = hours + res.getString(R.string.time_hour_ago);
                    } else {
                        long minutes = timespan / 60;
                        if (minutes > 0) {
                            timeText = minutes + res.getString(R.string.time_minute_ago);
                        } else {
                            // Posts under a minute old still read as 1 minute ago, so the text
                            // never shows 0.
                            timeText = 1 + res.getString(R.string.time_minute_ago);
                        }
                    }
                } else {
                    // DateFormat.format treats a Number as milliseconds, so the Long is formatted
                    // directly as yyyy-MM-dd.
                    timeText = sdf.format(postedMillis);
                }
            }
        }
        return timeText;
    }

    public static String formatTimeAgo(Context context, String dateTime) {
        Resources res = context.getResources();

        String timeText = null;
        // Expects the ISO form with 'T'; a space-separated string gives time_unknow.
        Date date = parseIsoDate(dateTime);

        if (date == null) {
            timeText = res.getString(R.string.time_unknow);
        } else {
            Date now = new Date();
            long timeSpan = now.getTime() - date.getTime();
            long seconds = timeSpan / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            // Months are 30-day blocks and a year is 12 such blocks, i.e. 360 days. 400 days gives
            // months 13 and years 1, so the text is 1 followed by time_year_ago; 45 days gives 1
            // month. Only the largest non-zero unit is shown, and a zero or negative span returns
            // the empty string.
            long months = days / 30;
            long years = months / 12;
            if (years > 0) {
                timeText = years + res.getString(R.string.time_year_ago);
            } else if (months > 0) {
                timeText = months + res.getString(R.string.time_month_ago);
            } else if (days > 0) {
                timeText = days + res.getString(R.string.time_day_ago);
            } else if (hours > 0) {
                timeText = hours + res.getString(R.string.time_hour_ago);
            } else if (minutes > 0) {
                timeText = minutes + res.getString(R.string.time_minute_ago);
            } else if (seconds > 0) {
                timeText = seconds + res.getString(R.string.time_second_ago);
            } else {
                timeText = "";
            }
        }
        return timeText;
    }

    public static boolean isValidUsername(String username) {
        // A null username throws here. Lengths outside 6–20 are rejected before any character is
        // checked.
        int nLen = username.length();
        if (nLen < 6 || nLen > 20)
            return false;

        char c = 0;
        for (int i = 0; i < username.length(); i++) {
            c = username.charAt(i);
            // isLetter covers ASCII letters only, so letters from other scripts fail. Because &&
            // binds tighter than ||, the test below reads "(first char not a letter) or (char
            // outside letters, '-', '_' and the range '/' to '9')". Example: "ab_12-x" passes,
            // "1abcdef" fails on its first character, and "abc.def" fails on the dot.
            boolean isLetter = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
            // 首字符必须是字母，其余字符可以是字母、'/'到'9'、'-'或'_'
            if (i == 0 && !isLetter
                    || !(isLetter || c == '-' || (c >= '/' && c <= '9') || c == '_')) {
                return false;
            }
        }
        return true;
    }

    public static String formatDistanceKm(String distance) {
        // Non-numeric text throws NumberFormatException. String.format without a Locale uses the
        // default locale, which can change the decimal separator. Example: "3.14159" gives "3.14
        // km".
        Double distanceDouble = Double.parseDouble(distance);
        return String.format("%.2f", distanceDouble) + " km";
    }

    public static String formatDistanceKm(double distance) {
        return String.format("%.2f", distance) + " km";
    }

    public static String toThumbnailUrl(String url, boolean isSquare) {
        // Only URLs containing qiniudn are rewritten. Square requests get a 100x100 crop query;
        // the others get a 200-wide scale query ending in "thumbnail/200x". Null, empty and other
        // URLs come back unchanged.
        if (url != null && !"".equals(url) && url.indexOf("qiniudn") >= 0) {
            if (isSquare) {
                url = buildQiniuThumbnailUrl(url, 100, 100, MODE_CROP);
            } else {
                url = buildQiniuThumbnailUrl(url, 200, 0, MODE_SCALE);
            }
        }
        return url;
    }

    public static boolean isQiniuUrl(String url) {
        // A plain substring test; a null url throws.
        return url.indexOf("qiniudn") >= 0;
    }

    /**
     * 生成指定大小的图片Url
     *
     * @param url
     * @param sizeTemplate
     * @return
     */
    public static String toSizedImageUrl(String url, int sizeTemplate) {
        // Defaults for the qiniudn templates: width 200 and height 0, unless a case below
        // overrides them.
        int height = 0;
        int width = 200;

        if (url != null && !"".equals(url)) {

            // For this host group the template becomes a "!name" suffix, so IMAGE_360X270 appends
            // "!360x270". An id outside the constants leaves the URL as it is.
            if (url.indexOf("upaiyun.com") != -1 || url.indexOf("http://images.example") != -1) {
                switch (sizeTemplate) {
                    case IMAGE_W200:
                        url += "!w200";
                        break;
                    case IMAGE_W400:
                        url += "!w400";
                        break;
                    case IMAGE_W100:
                        url += "!w100";
                        break;
                    case IMAGE_200X200:
                        url += "!200x200";
                        break;
                    case IMAGE_200X150:
                        url += "!200x150";
                        break;
                    case IMAGE_640X480:
                        url += "!640x480";
                        break;
                    case IMAGE_160X120:
                        url += "!160x120";
                        break;
                    case IMAGE_100X100:
                        url += "!100x100";
                        break;
                    case IMAGE_360X270:
                        url += "!360x270";
                        break;
                    case IMAGE_480X360:
                        url += "!480x360";
                        break;
                    case IMAGE_MARKED:
                        url += "!marked";
                        break;
                }
            } else if (url.indexOf("qiniudn") >= 0) {
                // mode stays 0 for IMAGE_MARKED and for unknown ids. buildQiniuThumbnailUrl
                // appends nothing for mode 0, so those URLs come back unchanged.
                int mode = 0;
                switch (sizeTemplate) {

                    case IMAGE_W200:
                        mode = MODE_SCALE;
                        break;
                    case IMAGE_W400:
                        mode = MODE_SCALE;
                        width = 400;
                        break;
                    case IMAGE_W100:
                        mode = MODE_SCALE;
                        width = 100;
                        break;
                    case IMAGE_200X200:
                        mode = MODE_CROP;
                        height = 200;
                        break;
                    case IMAGE_200X150:
                        mode = MODE_CROP;
                        height = 150;
                        break;
                    case IMAGE_640X480:
                        mode = MODE_CROP;
                        width = 640;
                        height = 480;
                        break;
                    case IMAGE_160X120:
                        mode = MODE_CROP;
                        width = 160;
                        height = 120;
                        break;
                    case IMAGE_100X100:
                        mode = MODE_CROP;
                        width = 100;
                        height = 100;
                        break;
                    case IMAGE_360X270:
                        mode = MODE_CROP;
                        width = 360;
                        height = 270;
                        break;
                    case IMAGE_480X360:
                        mode = MODE_CROP;
                        width = 480;
                        height = 360;
                        break;
                    case IMAGE_MARKED:
                        break;
                }
                // Example: IMAGE_200X150 keeps the default width 200 and sets height 150, which
                // produces "?imageMogr2/strip/thumbnail/!200x150r/gravity/Center/crop/200x150".
                url = buildQiniuThumbnailUrl(url, width, height, mode);
            }
        }
        return url;
    }

    /**
     * 生成指定大小的图片Url
     *
     * @param url
     * @param width
     * @param height
     * @return
     */
    public static String toImageUrlWithSize(String url, int width, int height) {
        // Null or empty URLs, and calls with both sizes 0, change nothing. buildQiniuThumbnailUrl
        // only rewrites qiniudn URLs, so other hosts pass through untouched.
        if (url != null && !"".equals(url) && (height != 0 || width != 0)) {

            // A positive width with a non-negative height crops: (300, 0) gives
            // "!300x0r/gravity/Center/crop/300x0". Everything else uses scale mode, where a zero
            // height appends width + "x" and a zero width appends "x" + height, so (0, 150) gives
            // "thumbnail/x150".
            if (height >= 0 && width > 0) {
                url = buildQiniuThumbnailUrl(url, width, height, MODE_CROP);
            } else {
                url = buildQiniuThumbnailUrl(url, width, height, MODE_SCALE);
            }
        }
        return url;
    }

    /**
     * 生成指定大小的图片Url
     *
     * @param url
     * @param width
     * @return
     */
    public static String toImageUrlByWidth(String url, int width) {
        int height = 0;
        int targetWidth = 0;
        if (url != null && !"".equals(url)) {

            if (url.indexOf("upaiyun.com") != -1 || url.indexOf("http://images.example") != -1) {
                // Takes the smallest bucket that is at least the requested width. 400 gives
                // "!480x360", anything up to 360 gives "!360x270", and anything above 640 gets
                // "!marked".
                if (width <= 360) {
                    url += "!360x270";
                } else if (width <= 480) {
                    url += "!480x360";
                } else if (width <= 640) {
                    url += "!640x480";
                } else {
                    url += "!marked";
                }
            } else if (url.indexOf("qiniudn") >= 0) {
                // The same buckets become crop sizes for qiniudn URLs; width 500, for example,
                // crops to 640x480.
                if (width <= 360) {
                    height = 270;
                    targetWidth = 360;
                } else if (width <= 480) {
                    targetWidth = 480;
                    height = 360;
                } else if (width <= 640) {
                    targetWidth = 640;
                    height = 480;
                }
                url = buildQiniuThumbnailUrl(url, targetWidth, height, MODE_CROP);
            }
        }
        return url;
    }

    /**
     * 添加图片水印
     *
     * @param url
     * @return
     */
    public static String toMarkedImageUrl(String url) {
        // Only the first host group gets the "!marked" suffix. Every other URL, including null and
        // empty ones, is returned as given.
        if (url != null && !"".equals(url)) {

            if (url.indexOf("upaiyun.com") != -1 || url.indexOf("http://images.example") != -1) {
                url += "!marked";
            } //暂未封装七牛水印功能
        }
        return url;
    }

    public static String buildQiniuThumbnailUrl(String url, int width, int height, int mode) {
        // Appends a query that begins with '?'. Crop with 160 and 120 gives
        // "?imageMogr2/strip/thumbnail/!160x120r/gravity/Center/crop/160x120". Scale writes one
        // dimension only: "200x" when height is 0, or "x150" when width is 0. Scale with both
        // sizes non-zero, or any other mode, leaves the URL unchanged. A null url throws on
        // indexOf.
        if (url.indexOf("qiniudn") >= 0) {
            if (mode == MODE_CROP) {
                url += "?imageMogr2/strip/thumbnail/!"
                        + width + "x"
                        + height + "r/gravity/Center/crop/"
                        + width + "x"
                        + height;
            } else if (mode == MODE_SCALE) {
                if (height == 0) {
                    url += "?imageMogr2/strip/thumbnail/"
                            + width + "x";
                } else if (width == 0) {
                    url += "?imageMogr2/strip/thumbnail/x"
                            + height;
                }
            }
        }
        return url;
    }

    public static String[] getPhoneInfo(Context context) {
        // Index 0 holds the line number reported by TelephonyManager, which is null when
        // unavailable. Index 1 holds the SIM country code.
        String[] strs = new String[2];
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        strs[0] = telephonyManager.getLine1Number();
        strs[1] = telephonyManager.getSimCountryIso();
        return strs;
    }

    /**
     * 隐藏软键盘
     *
     * @param v
     * @return
     */
    public static boolean hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Returns true only when the input method manager reported itself active and the hide
        // request for the view's application window was sent.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            return true;
        }
        return false;
    }

    public static void showSoftInput(View v) {
        InputMethodManager inputManager = (InputMethodManager) v
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden, for example through
        // hideSoftInput.
        inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public static void showSoftInputIfHidden(View v, Context ctx) {
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Requests the keyboard only when the manager obtained from ctx, not the view's own
        // context, reports no active input.
        if (!inputManager.isActive()) {
            inputManager.showSoftInput(v,
                    InputMethodManager.SHOW_FORCED);
        }
    }

    public static Bitmap captureView(View view) {
        // The drawing cache stays enabled after this call. The result comes from
        // Bitmap.createBitmap on the cache bitmap and is immutable.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return Bitmap.createBitmap(bitmap);
    }

    public static void shareImage(final Activity activity, final ImageView imageView) {
        ImageSaveCallback callback = new ImageSaveCallback(activity);
        imageView.setDrawingCacheEnabled(true);
        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException. The bitmap
        // goes to CommonUtils2.saveBitmapAsync together with an ImageSaveCallback built on the
        // activity.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        imageView.setDrawingCacheEnabled(false);
        CommonUtils2.saveBitmapAsync(activity, callback, bitmap, activity);
    }

    public static String buildMapUrl(double gLat, double gLng, int width, int height, boolean showLogo, int iconWidth, int iconHeigth) {
        // Builds a static map image request as a query string. The marker position goes into xys
        // as lat,lng, followed by image size, the logo flag as true or false, and the marker icon
        // size.
        return new StringBuffer()
                .append("http://restapi.amap.com/gss/simple?sid=3027&key=YOUR_AMAP_KEY&ia=1&content=MAP&xys=")
                .append(gLat).append(",").append(gLng).append(";&width=")
                .append(width).append("&height=").append(height)
                .append("&showLogo=").append(showLogo)
                .append("&icons=http://api.example/images/poi_normal.png&iconheight=").append(iconHeigth)
                .append("&iconwidth=").append(iconWidth)
                .append("&site=2").toString();
    }

    public static String buildMapUrl(double gLat, double gLng, int width, int height, boolean showLogo) {
        // Default marker icon is 35 wide and 53 high, matching the parameter order iconWidth,
        // iconHeigth.
        return buildMapUrl(gLat, gLng, width, height, showLogo, 35, 53);
    }

    public static String buildMapUrl(double gLat, double gLng) {
        // A 480x300 image without the logo.
        return buildMapUrl(gLat, gLng, 480, 300, false);
    }

    public static String buildMapUrl(double gLat, double gLng, Context context) {
        int width = MarketUtils.getScreenWidth(context);
        // Width follows the screen and height keeps a 1.6 ratio; 1080 px wide gives 675.
        // getScreenWidth casts context to Activity, so any other context throws.
        return buildMapUrl(gLat, gLng, width, (int) ((double) width / 1.6), false);
    }

    public static String stripHtmlTags(String input) {
        // The reluctant pattern with DOTALL removes each shortest "<...>" span, even one that runs
        // across lines, so "a<b>c</b>" becomes "ac". At least one character is needed between the
        // brackets, so "<>" stays.
        Pattern pattern = Pattern.compile("<.+?>", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(input);
        String result = matcher.replaceAll("");
        return result;
    }


    public static void dialPhone(Activity activity, String telNum) {
        // The literal text "null" is treated like an empty number. ACTION_DIAL opens the dialer
        // with the number filled in and does not place the call.
        if (TextUtils.isEmpty(telNum) || telNum.equals("null")) {
            Toast.makeText(activity, R.string.current_tel_is_empty, Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                    .parse("tel:" + telNum)));
        }
    }

    public static void sendEmail(Activity activity, String email) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The chooser lists apps that accept the message/rfc822 type. If none can handle it, the
        // ActivityNotFoundException becomes a toast.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
        try {
            activity.startActivity(Intent.createChooser(emailIntent,
                    activity.getResources().getString(R.string.title_select_app)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, R.string.tips_no_find_email_app, Toast.LENGTH_SHORT).show();
        }
    }

    public static void addContact(Activity activity, String number) {
        // Opens the insert screen for a raw contact with the number in the "phone" extra. Unlike
        // sendEmail, a missing handler is not caught.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.dir/raw_contact");
        intent.putExtra("phone", number);
        activity.startActivity(intent);
    }

    public static void addOrEditContact(Activity activity, String number) {
        // Same "phone" extra, with ACTION_INSERT_OR_EDIT and the contact item type; a missing
        // handler is not caught here either.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType("vnd.android.cursor.item/contact");
        intent.putExtra("phone", number);
        activity.startActivity(intent);

    }

    public static void copyToClipboard(Activity activity, CharSequence clipboardText) {
        ClipboardManager clipboardManager = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the android.text ClipboardManager, which holds plain text, then confirms with a
        // toast through CommonUtils.
        clipboardManager.setText(clipboardText);
        CommonUtils.showToast(activity, R.string.copy_succeed);
    }

    public static int getScreenWidth(Context context) {
        // Requires an Activity context because of the cast. Returns the display width in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    public static String formatDateTitle(Context context, String dateTime) {
        // The pattern comes from the dateTitleFormat resource, so the title's layout follows that
        // resource. dateTime must parse as yyyy-MM-dd HH:mm:ss, because the parsed date is handed
        // straight to formatDate.
        String dateFormat = context.getResources().getString(R.string.dateTitleFormat);
        Date date = MarketUtils.parseDateTime(dateTime);
        String formatDate = MarketUtils.formatDate(date, dateFormat);
        return formatDate;
    }

    /**
     * 可以使用生成的uri获取拍照后的文件的内容
     *
     * @param type
     * @return
     */
    public static Uri createMediaUri(int type) {
        // Returns a file: Uri for a path that does not exist yet. It returns null when type is
        // neither 1 nor 2, or when the directory cannot be made. No file is created here.
        File targetFile = createMediaFile(type);
        if (targetFile != null) {
            Uri uri = Uri.fromFile(targetFile);
            return uri;
        } else {
            return null;
        }
    }

    private static File createMediaFile(int type) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MarketPhotos");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names have only second resolution, so two calls in the same second give the same path.
        File mediaFile = null;
        // type: 1 图片, 2 视频
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    public static void fixListViewHeight(ListView listView) {
        // Sets the list's height to the sum of all rows, by asking the adapter for every row view
        // and measuring it.
        ListAdapter mListAdapter = listView.getAdapter();
        if (mListAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = mListAdapter.getCount(); i < len; i++) {
            View listItem = mListAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports the height it wants
            // without any constraint from the list.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
        params.height = totalHeight
                + (listView.getDividerHeight() * (mListAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 给字符串增加后缀,如果字符串为null,则返回默认的字符串
     *
     * @param value
     * @param suffix
     * @return
     */
    public static String appendSuffixOrDefault(String value, String suffix) {
        // "0" also counts as missing, so ("0", "km") gives 暂无, while ("12", "km") gives "12km".
        if (value == null || "".equals(value) || "null".equals(value) || "0".equals(value)) {
            return "暂无";
        }
        return value + suffix;
    }

    /**
     * 字符串为null时，返回默认的"0"
     *
     * @param value
     * @return
     */
    public static String defaultIfEmpty(String value) {
        // Unlike appendSuffixOrDefault, "0" passes through unchanged.
        if (value == null || "".equals(value) || "null".equals(value)) {
            return "0";
        }
        return value;
    }

    /**
     * 根据字符串生成对应的二维码图片
     *
     * @param strContent
     * @return
     * @throws com.google.zxing.WriterException
     */
    public static Bitmap createQrCode(String strContent) throws WriterException {
        int QR_WIDTH = 400, QR_HEIGHT = 400;

        MultiFormatWriter writer = new MultiFormatWriter();

        // 400x400 is the requested size. The code below reads the matrix's own width and height,
        // so the bitmap matches what the encoder returned.
        BitMatrix matrix = writer.encode(strContent, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Java zeroes new arrays, so every pixel not written stays 0x00000000, which is fully
        // transparent. The loop writes only set modules, as opaque black, so the background is
        // transparent rather than white.
        int[] pixels = new int[width * height];
        /** 
         * 下面这里按照二维码的算法，逐个生成二维码的图片，  
         * 两个for循环是图片横列扫描的结果  
         */
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index y * width + x, matching the stride of width passed to setPixels.
                if (matrix.get(x, y))
                    pixels[y * width + x] = 0xff000000;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 通过像素数组生成bitmap,具体参考api  
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 播放声音
     *
     * @param context
     */
    public static void playNotificationSound(Context context) {
        try {
            // prepare() is synchronous, so the calling thread waits until the player is ready. Any
            // failure, such as no default notification sound, is swallowed and nothing plays.
            Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            //设置声音文件
            mediaPlayer.setDataSource(context, defaultRingtoneUri);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    public static DisplayImageOptions getCustomDisplayOptions() {
        // Built once and reused. Same settings as getDefaultDisplayOptions plus
        // CircleBitmapDisplayer.
        if (customDisplayOptions == null) {
            customDisplayOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.common_trans)
                    .showImageForEmptyUri(R.drawable.common_trans)
                    .showImageOnFail(R.drawable.common_trans)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new CircleBitmapDisplayer()).build();
        }
        return customDisplayOptions;
    }

    public static DisplayImageOptions getDefaultDisplayOptions() {
        // A transparent drawable stands in while loading, for empty URIs and on failure. RGB_565
        // uses 2 bytes per pixel against 4 for ARGB_8888.
        if (defaultDisplayOptions == null) {
            defaultDisplayOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.common_trans)
                    .showImageForEmptyUri(R.drawable.common_trans)
                    .showImageOnFail(R.drawable.common_trans)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisc(true).build();
        }
        return defaultDisplayOptions;
    }

    public static DisplayImageOptions getPickerDisplayOptions() {
        // Built anew on every call. It uses showImageOnLoading with a colour resource and
        // cacheOnDisk, where the cached getters use showStubImage and cacheOnDisc.
        DisplayImageOptions pickerOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.picker_no_photos)
                .showImageOnLoading(R.color.transparent)
                .showImageOnFail(R.drawable.picker_no_photos)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        return pickerOptions;
    }

    public static DisplayImageOptions getRoundDisplayOptions(int res) {
        // New options on every call, since the radius can differ. res is passed to
        // RoundedBitmapDisplayer as its corner radius in pixels.
        DisplayImageOptions roundOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_round_head)
                .showImageForEmptyUri(R.drawable.default_round_head)
                .showImageOnFail(R.drawable.default_round_head)
                .displayer(new RoundedBitmapDisplayer(res))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory()
                .cacheOnDisc().build();
        return roundOptions;
    }

    public static DisplayImageOptions getSmallImageOptions() {
        if (smallImageOptions == null) {
            // Same as getImageOptions, but with the bg_image_small placeholder; built once and
            // reused.
            smallImageOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.bg_image_small)
                    .showImageForEmptyUri(R.drawable.bg_image_small)
                    .showImageOnFail(R.drawable.bg_image_small)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisc(true).build();
        }
        return smallImageOptions;
    }

    public static DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            // Built once and reused, with bg_image for loading, empty URIs and failures.
            imageOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.bg_image)
                    .showImageForEmptyUri(R.drawable.bg_image)
                    .showImageOnFail(R.drawable.bg_image)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisc(true).build();
        }
        return imageOptions;
    }

    public static Dialog createLoadingDialog(Context context) {
        // The message comes from the hint_hold string resource.
        return LoadingDialog.createLoadingDialog(context, R.string.hint_hold);
    }

    public static Dialog createLoadingDialog(Context context, String msg) {
        return LoadingDialog.createLoadingDialog(context, msg);
    }

    public static InquiryDialog.Builder showAlertDialog(Context context,
                                                        String title, String msg, String positiveTitle, String negativeTitle,
                                                        DialogInterface.OnClickListener positive) {
        // 避免弹出multi窗口
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // Returns null when the Activity is finishing, so callers must check before using the
            // builder.
            return null;
        }
        // The title is set only when non-empty. The negative button is added only when
        // negativeTitle is non-empty, with a DismissDialogClickListener. The builder is returned,
        // not the dialog that was shown.
        InquiryDialog.Builder builder = new InquiryDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(positiveTitle, positive);
        if (!TextUtils.isEmpty(negativeTitle)) {
            builder.setNegativeButton(negativeTitle,
                    new DismissDialogClickListener());
        }
        InquiryDialog dialog = builder.create();
        dialog.show();
        return builder;
    }

    public static InquiryDialog.Builder showAlertDialog(Context context,
                                                        String title, String msg) {
        // The cast selects the View.OnClickListener overload, which gives a single button with no
        // extra action.
        return showAlertDialog(context, title, msg, (View.OnClickListener) null);
    }

    /**
     * @param context
     * @param title
     * @param msg
     * @param positive
     * @return
     */
    public static InquiryDialog.Builder showAlertDialog(Context context, String title, String msg,
                                                        View.OnClickListener positive) {
        InquiryDialog.Builder builder = new InquiryDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        // The only button is added through setNegativeButtonRes but labelled with
        // R.string.positive. positive, even when null, is wrapped in a DismissThenClickListener.
        builder.setNegativeButtonRes(R.string.positive, new DismissThenClickListener(positive));
        builder.create().show();
        return builder;
    }

    public static InquiryDialog.Builder showAlertDialog(Context context,
                                                        String title, String msg, String positiveTitle,
                                                        DialogInterface.OnClickListener positive,
                                                        DialogInterface.OnClickListener negative, boolean isShowInput) {
        InquiryDialog.Builder builder = new InquiryDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // isShowInput enables the builder's text input. The negative button always carries the
        // R.string.negative label and uses a CloseDialogClickListener when no negative listener is
        // given.
        builder.setEditEnabled(isShowInput);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveTitle, positive);
        if (negative != null) {
            builder.setNegativeButtonRes(R.string.negative, negative);
        } else {
            builder.setNegativeButtonRes(R.string.negative,
                    new CloseDialogClickListener());
        }
        builder.create().show();
        return builder;
    }

    public static InquiryDialog.Builder showAlertDialog(Context context,
                                                        String title,
                                                        String msg,
                                                        final String positiveTitle,
                                                        DialogInterface.OnClickListener positive) {
        // Plain confirmation: no input field and the default negative button.
        return showAlertDialog(context, title, msg, positiveTitle, positive, null, false);
    }

    public static InquiryDialog.Builder showAlertDialog(Context context, String title,
                                                        String positiveTitle,
                                                        DialogInterface.OnClickListener positive) {
        // Input form: the message is null, the text input is enabled and the default negative
        // button is added.
        return showAlertDialog(context, title, null, positiveTitle, positive, null, true);
    }

    /**
     * 格式化消息发送时间：与上一条消息间隔较短时返回空串，
     * 否则按当天、昨天、前天、同年或跨年等情况显示时间。
     *
     * @return
     */
    public static String formatMessageTime(String used_time, String last_used_time) {
        // Both arguments must be in yyyy-MM-dd HH:mm:ss form, because they are cut by the
        // positions of '-', ' ' and ':'; a string without a space throws
        // StringIndexOutOfBoundsException. used_time is the message being labelled and
        // last_used_time the one before it.
        String time = "";
        String now_str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        long n_time = 0;
        long o_time = 0;
        long now_long = 0;
        // All three times are turned into milliseconds. If any parse fails, the exception is
        // swallowed and the values not yet set stay 0 for the gap checks below.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(last_used_time));
            o_time = calendar.getTimeInMillis();
            calendar.clear();
            calendar.setTime(sdf.parse(used_time));
            n_time = calendar.getTimeInMillis();
            calendar.clear();
            calendar.setTime(sdf.parse(now_str));
            now_long = calendar.getTimeInMillis();
        } catch (Exception e) {
        }

        // used_time and now_str are both "yyyy-MM-dd HH:mm:ss". The text before the space is the
        // date, so this branch compares the whole yyyy-MM-dd with today's. A gap of five minutes
        // or more after the previous message shows a time label; a shorter gap gives "".
        if (used_time.substring(0, used_time.indexOf(" ")).equals(now_str.substring(0, now_str.indexOf(" "))) && (n_time - o_time) >= 1000 * 60 * 5) {

            String hour = used_time.substring(used_time.indexOf(" ") + 1, used_time.indexOf(":"));
            // The hour goes to formatDayAndTime, whose day prefix is empty here because the day
            // matches today.
            hour = hour.startsWith("0") ? hour.substring(1, 2) : hour;
            time = formatDayAndTime(Integer.parseInt(hour), used_time);
        } else if (used_time.substring(0, used_time.indexOf(" ")).equals(now_str.substring(0, now_str.indexOf(" "))) && (n_time - o_time) < 1000 * 60 * 5) {
            time = "";
        } else if (used_time.substring(0, used_time.lastIndexOf("-")).equals(now_str.substring(0, now_str.lastIndexOf("-"))) && !used_time.substring(used_time.lastIndexOf("-") + 1, used_time.indexOf(" ")).equals(now_str.substring(now_str.lastIndexOf("-") + 1, now_str.indexOf(" ")))) {
            String day = used_time.substring(used_time.lastIndexOf("-") + 1, used_time.indexOf(" "));
            String now_day = now_str.substring(now_str.lastIndexOf("-") + 1, now_str.indexOf(" "));
            String hour = used_time.substring(used_time.indexOf(" ") + 1, used_time.indexOf(":"));
            day = day.startsWith("0") ? day.substring(1, 2) : day;
            now_day = now_day.startsWith("0") ? now_day.substring(1, 2) : now_day;
            hour = hour.startsWith("0") ? hour.substring(1, 2) : hour;
            int d_hour = Integer.parseInt(hour);
            int d_day = Integer.parseInt(day);
            int d_now = Integer.parseInt(now_day);

            // The day before today needs a 5-minute gap from the previous message and the message
            // itself at least 5 minutes old; two days before needs only the gap. formatDayAndTime
            // then adds 昨天 or 前天. Other days with the gap show MM-dd HH:mm, cut from after the
            // first '-' up to the last ':'.
            if (d_now == d_day + 1 && (n_time - o_time) >= 1000 * 60 * 5 && (now_long - n_time) >= 1000 * 60 * 5) {
                time = formatDayAndTime(d_hour, used_time);
            } else if (d_now == d_day + 2 && (n_time - o_time) >= 1000 * 60 * 5) {
                time = formatDayAndTime(d_hour, used_time);
            } else if ((n_time - o_time) >= 1000 * 60 * 5) {
                time = used_time.substring(used_time.indexOf("-") + 1, used_time.lastIndexOf(":"));
            } else {
                time = "";
            }
        } else {
            // Different month or year. Now's hour, minute and second are subtracted from now_long
            // below to find local midnight today.
            String hour = now_str.substring(now_str.indexOf(" ") + 1, now_str.indexOf(":"));
            String minute = now_str.substring(now_str.indexOf(":") + 1, now_str.lastIndexOf(":"));
            String second = now_str.substring(now_str.lastIndexOf(":") + 1);
            hour = hour.startsWith("0") ? hour.substring(1, 2) : hour;
            minute = minute.startsWith("0") ? minute.substring(1, 2) : minute;
            second = second.startsWith("0") ? second.substring(1, 2) : second;
            String used_day = used_time.substring(used_time.lastIndexOf("-") + 1, used_time.indexOf(" "));
            used_day = used_day.startsWith("0") ? used_day.substring(1, 2) : used_day;
            int d_hour = Integer.parseInt(used_time.substring(used_time.indexOf(" ") + 1, used_time.indexOf(":")));
            // In this branch a label needs a two-hour gap, not five minutes.
            if ((n_time - o_time) <= 1000 * 60 * 60 * 2) {
                time = "";
            } else if ((now_long - (Integer.parseInt(hour) * 60 * 60 * 1000) - (Integer.parseInt(minute) * 60 * 1000) - (Integer.parseInt(second) * 1000) - (1000 * 60 * 60 * 24) < n_time) && (n_time - o_time) >= 1000 * 60 * 60 * 2) {
                time = "昨天 " + formatTimeOfDay(d_hour, used_time);
            } else if ((now_long - (Integer.parseInt(hour) * 60 * 60 * 1000) - (Integer.parseInt(minute) * 60 * 1000) - (Integer.parseInt(second) * 1000) - (1000 * 60 * 60 * 48)) < n_time && (n_time - o_time) >= 1000 * 60 * 60 * 2) {
                time = "前天 " + formatTimeOfDay(d_hour, used_time);
            } else if (used_time.substring(0, used_time.indexOf("-")).equals(now_str.substring(0, now_str.indexOf("-")))) {
                time = used_time.substring(used_time.indexOf("-") + 1, used_time.lastIndexOf(":"));
            } else {
                time = used_time.substring(0, used_time.lastIndexOf(":"));
            }
        }
        return time;
    }

    /**
     * 一天内时间的格式化处理
     * [0-6]	凌晨，并显示具体时间
     * [7-8]	早上，并显示具体时间
     * [9-11]	上午，并显示具体时间
     * [12-13]	中午，并显示具体时间
     * [14-18]	下午，并显示具体时间
     * [>18]	晚上，并显示具体时间
     *
     * @param hour
     * @param used_time
     * @return
     */
    public static String formatTimeOfDay(int hour, String used_time) {
        String string = "";
        if (hour <= 6) {
            // The time shown is the text between the space and the last ':', i.e. HH:mm. Hour 15
            // with "... 15:42:10" gives 下午 15:42. Any hour of 6 or less, including a negative one,
            // falls into the first bucket.
            string = "凌晨 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (hour > 6 && hour <= 8) {
            string = "早上 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (hour > 8 && hour <= 11) {
            string = "上午 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (hour > 11 && hour <= 13) {
            string = "中午 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (hour > 13 && hour <= 18) {
            string = "下午 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (hour > 18) {
            string = "晚上 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        }
        return string;
    }

    /**
     * 日期前缀（空、昨天、前天或 月-日）+ 时段 + 具体时间
     * [0-6]	凌晨
     * [7-8]	早上
     * [9-11]	上午
     * [12-13]	中午
     * [14-18]	下午
     * [>18]	晚上
     *
     * @param hour
     * @param used_time
     * @return
     */
    public static String formatDayAndTime(int hour, String used_time) {
        String string = "";
        // Only day-of-month numbers are compared, with now read fresh from the clock. A used day
        // of 15 and today's 17 give 前天. The 昨天 and 前天 prefixes end in two spaces, the month-day
        // prefix in one.
        String used_day = used_time.substring(used_time.lastIndexOf("-") + 1, used_time.indexOf(" "));
        String now_str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String now_day = now_str.substring(now_str.lastIndexOf("-") + 1, now_str.indexOf(" "));
        used_day = used_day.startsWith("0") ? used_day.substring(1, 2) : used_day;
        now_day = now_day.startsWith("0") ? now_day.substring(1, 2) : now_day;
        int d_day = Integer.parseInt(used_day);
        int n_day = Integer.parseInt(now_day);
        String date = "";
        if (n_day == d_day) {
            date = "";
        } else if (n_day == d_day + 1) {
            date = "昨天  ";
        } else if (n_day == d_day + 2) {
            date = "前天  ";
        } else {
            // The month-day prefix is the text from after the first '-' up to the space, for
            // example "02-22 ".
            date = used_time.substring(used_time.indexOf("-") + 1, used_time.indexOf(" ")) + " ";
        }
        if (hour <= 6) {
            string = date + "凌晨 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (hour > 6 && hour <= 8) {
            string = date + "早上 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (hour > 8 && hour <= 11) {
            string = date + "上午 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (hour > 11 && hour <= 13) {
            string = date + "中午 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (hour > 13 && hour <= 18) {
            string = date + "下午 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (hour > 18) {
            string = date + "晚上 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        }
        return string;
    }


    /**
     * 与 formatDayAndTime 相同的格式，时段由时间串中的小时决定
     *
     * @param used_time
     * @return
     */
    public static String formatRecentTime(String used_time) {

        // The day prefix uses the same day-of-month comparison as formatDayAndTime, with now read
        // from the clock.
        String used_day = used_time.substring(used_time.lastIndexOf("-") + 1, used_time.indexOf(" "));
        String now_str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String now_day = now_str.substring(now_str.lastIndexOf("-") + 1, now_str.indexOf(" "));
        used_day = used_day.startsWith("0") ? used_day.substring(1, 2) : used_day;
        now_day = now_day.startsWith("0") ? now_day.substring(1, 2) : now_day;
        int d_day = Integer.parseInt(used_day);
        int n_day = Integer.parseInt(now_day);
        String date = "";
        if (n_day == d_day) {
            date = "";
        } else if (n_day == d_day + 1) {
            date = "昨天  ";
        } else if (n_day == d_day + 2) {
            date = "前天  ";
        } else {
            date = used_time.substring(used_time.indexOf("-") + 1, used_time.indexOf(" ")) + " ";
        }
        String hour = used_time.substring(used_time.indexOf(" ") + 1, used_time.indexOf(":"));
        // The hour comes from the time text itself, so "07" gives 7, which lands in the 早上 bucket.
        int d_hour = Integer.parseInt(hour.startsWith("0") ? hour.substring(1, 2) : hour);

        if (d_hour <= 6) {
            return date + "凌晨 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (d_hour > 6 && d_hour <= 8) {
            return date + "早上 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (d_hour > 8 && d_hour <= 11) {
            return date + "上午 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (d_hour > 11 && d_hour <= 13) {
            return date + "中午 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (d_hour > 13 && d_hour <= 18) {
            return date + "下午 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        } else if (d_hour > 18) {
            return date + "晚上 " + used_time.substring(used_time.indexOf(" ") + 1, used_time.lastIndexOf(":"));
        }
        return "";
    }

    /**
     * 获取图片大小信息
     *
     * @param context
     * @param imgEntityList
     */
    public static void fillImageSizes(Context context, List<ImageEntity> imgEntityList) {
        // The whole loop sits inside one try, so the first failure stops the remaining entries
        // from being sized.
        try {
            if (imgEntityList != null && imgEntityList.size() > 0) {
                for (ImageEntity entity : imgEntityList) {
                    Bitmap bitmap = null;
                    // A bitmap already in the ImageLoader memory cache under the entity's path is
                    // used without decoding.
                    MemoryCache memory = ImageLoader.getInstance().getMemoryCache();
                    if (memory != null)
                        bitmap = memory.get(entity.getPath());
                    // Records whether this method decodes the bitmap itself. Only those bitmaps
                    // are recycled; a cached bitmap still belongs to the cache and can be handed
                    // out again.
                    boolean decoded = bitmap == null;
                    if (bitmap == null) {
                        Uri imageUri = Uri.parse(entity.getPath());
                        // Full decode through MediaStore, which loads every pixel to read two
                        // numbers; readImageSize reads only the bounds.
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
                    }

                    if (bitmap != null) {
                        entity.setHeight(bitmap.getHeight());
                        entity.setWidth(bitmap.getWidth());
                        if (decoded)
                            bitmap.recycle();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图片大小信息
     *
     * @param context
     * @param entity
     */
    public static void fillImageSize(Context context, ImageEntity entity) {

        try {
            // The entity's path must be a URI string the content resolver can open. Failures are
            // printed and not rethrown.
            readImageSize(context, Uri.parse(entity.getPath()), entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取图片尺寸，路径为空时用 uri 的路径补全
     *
     * @param context
     * @param data
     * @param entity
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     */
    public static void readImageSize(Context context, Uri data, ImageEntity entity)
            throws FileNotFoundException, IOException {
        InputStream stream = context.getContentResolver().openInputStream(data);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header: no bitmap is allocated, and just outWidth and
        // outHeight are filled. Both are -1 when the stream cannot be decoded.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(stream, null, options);

        entity.setHeight((int) options.outHeight);
        if (TextUtils.isEmpty(entity.getPath())) {
            String curPhotoPath = data.getPath();
            entity.setPath(TextUtils.isEmpty(curPhotoPath) || curPhotoPath.indexOf("file") >= 0 ? curPhotoPath : "file://" + curPhotoPath);
        }
        entity.setWidth((int) options.outWidth);

        stream.close();
    }

    public static DisplayImageOptions getMiniAvatarOptions() {
        // New options on every call, with no loading placeholder; only the empty-URI and failure
        // images are set.
        DisplayImageOptions miniAvatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.mini_avatar)
                .showImageOnFail(R.drawable.mini_avatar)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory()
                .cacheOnDisc().build();
        return miniAvatarOptions;
    }

    public static String formatDateTime(Date date) {
        // Output has second precision and uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String text = sdf.format(date);
        try {
            date = sdf.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(date);
    }

    public static Date parseLocaleDateTime(String dateTime) {
        // The fixed CHINA locale makes parsing independent of the device locale. Text that does
        // not parse gives null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = null;
        try {
            date = dateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getZodiacName(int month, int day) {
        String result = null;
        // month is 1-based. Month 3 day 20 is below the cutoff 21, so index 2 gives 双鱼座; day 21
        // moves to index 3, 白羊座. Month 12 day 22 reaches index 12, the repeated 摩羯座. A month
        // outside 1–12 throws ArrayIndexOutOfBoundsException.
        if (day < ZODIAC_CUTOFF_DAYS[month - 1]) {
            result = ZODIAC_NAMES[month - 1];
        } else {
            result = ZODIAC_NAMES[month];
        }
        return result;
    }

    public static ImageEntity createImageEntity(Context context, String path) {
        ImageEntity entity = null;
        try {
            // Any failure, including a URI that cannot be opened, is printed and gives null.
            Uri data = Uri.parse(path);
            entity = createImageEntity(context, data, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 获取图片大小，如果是网络图片，会存在未知的情况
     *
     * @param context
     * @param data
     * @return
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     */
    public static ImageEntity createImageEntity(Context context, Uri data, String path)
            throws FileNotFoundException, IOException {
        ImageEntity entity = null;
        // Reads bounds only, like readImageSize, but fills a new entity whose path is the given
        // path. When that path is empty, the URI's path is used instead.
        InputStream stream = context.getContentResolver().openInputStream(data);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(stream, null, options);

        entity = new ImageEntity();
        entity.setPath(path);
        entity.setHeight((int) options.outHeight);
        if (TextUtils.isEmpty(entity.getPath())) {
            String curPhotoPath = data.getPath();
            entity.setPath(TextUtils.isEmpty(curPhotoPath) || curPhotoPath.indexOf("file") >= 0 ? curPhotoPath : "file://" + curPhotoPath);
        }
        entity.setWidth((int) options.outWidth);

        stream.close();
        return entity;
    }

    public static void setImageFromResource(Context context, ImageView imageView, int imageResID) {
        // read bitmap from raw resource
        InputStream is = context.getResources().openRawResource(imageResID);
        // Decodes at full size (sample size 1) in RGB_565. inPurgeable and inInputShareable let
        // platform versions that honour them free the pixel memory under pressure.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inSampleSize = 1;

        Bitmap mThumbBitmap = BitmapFactory.decodeStream(is, null, opt);
        imageView.setImageBitmap(mThumbBitmap);
        return;
    }

    /**
     * Receiver for WeakHandler; implementers get each message on the handler's looper thread.
     */
    public interface MessageCallback {
        void onMessage(Message msg);
    }

    public static class WeakHandler<T extends MessageCallback> extends Handler {
        /**
         * Held weakly, so queued or delayed messages do not keep the receiver, for example an
         * Activity, reachable.
         */
        private final WeakReference<T> callback;

        public WeakHandler(T callback) {
            // The no-argument Handler constructor binds to the calling thread's Looper and throws
            // if that thread has none.
            super();
            this.callback = new WeakReference<T>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the receiver has been collected, messages are dropped without notice.
            T c = callback.get();
            if (null != c) {
                c.onMessage(msg);
            }
        }

    }

    /**
     * Builds a ShareActionListener from the content fields and siteId, creates a SharePopup with
     * the view and the default share items, and shows it. The popup is returned so the caller can
     * dismiss it later.
     */
    public static SharePopup showActionPopup(Activity activity, View view, String title, String text, String imageUrl, String targetUrl, int siteId){
        //初始化分享行为监听器
        ShareActionListener listener=new ShareActionListener(activity,title,text, imageUrl, targetUrl,siteId);

        //初始化分享popup
        SharePopup popup=new SharePopup(activity, view, SharePopup.getDefaultShareItems(),listener);

        //显示popup
        popup.show();
        return popup;
    }
}
