/*
 * Thin helpers. Version name and version code come from CommonUtils, the code turned into text.
 * getProcessName matches this process's pid against the running app processes.
 */
package com.selvivia.android.market.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 版本号和当前进程名
 */
public class AppVersionUtils {

    public static String getVersionName(Context context) {
        return CommonUtils.getVersionName(context);
    }

    /**
     * versionCode 的文字形式（与保存的旧版本号比较用）
     */
    public static String getVersionCode(Context context) {
        return String.valueOf(CommonUtils.getVersionCode(context));
    }

    /**
     * 当前进程名；在运行进程中找不到时返回应用的默认进程名
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The running-process list is checked for null because the system may not provide one.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Fallback when the list is missing or lacks this pid. It is the application's default
        // process name, which a separately declared process would not share.
        return context.getApplicationInfo().processName;
    }
}
