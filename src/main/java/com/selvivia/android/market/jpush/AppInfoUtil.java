/*
 * Static helpers for the push screens. They keep no state and either forward to CommonUtils and
 * NetworkUtil or read the app's manifest meta-data.
 */
package com.selvivia.android.market.jpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.NetworkUtil;

/**
 * 推送界面用到的应用信息和小工具
 */
class AppInfoUtil {

    /**
     * 设备 IMEI；读不到时返回 imei
     */
    static String getImei(Context context, String imei) {
        String id = CommonUtils.getDeviceIdOrAndroidId(context);
        // A null or empty id falls back to the argument, so getImei(ctx, "x") gives "x" when no id
        // is found.
        return TextUtils.isEmpty(id) ? imei : id;
    }

    /**
     * AndroidManifest 中 meta-data JPUSH_APPKEY 的值；没有时返回 null
     */
    static String getAppKey(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled in, and a missing key gives null
            // from getString.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static String getVersion(Context context) {
        return CommonUtils.getVersionName(context);
    }

    static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty: "  " gives true, while " a " gives false.
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }

    static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * 可在任意线程调用：在新线程中用自己的 Looper 显示
     */
    static void showToast(String msg, Context context) {
        // Each call starts one new thread.
        new Thread(new ToastRunnable(context, msg)).start();
    }
}
