package com.selvivia.android.market.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * 当前有已连接的网络时返回 true
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * MyApplication.debugMode 的初值。NetBroadcastReceiver 在网络变化时用 isNetworkAvailable 改写同一个值，
     * 所以这里给出的也是网络是否可用。
     */
    public static boolean isDebug(Context context) {
        return isNetworkAvailable(context);
    }
}
