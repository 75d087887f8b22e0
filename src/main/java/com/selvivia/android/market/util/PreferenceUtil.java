/*
 * Reads and writes boolean flags in the private SharedPreferences file named settings, opening it
 * on every call.
 */
package com.selvivia.android.market.util;

import android.content.Context;

/**
 * SharedPreferences "settings" 中的开关值（如推送用的 "isforeground"）
 */
public class PreferenceUtil {

    public static void putBoolean(Context context, String key, boolean value) {
        // commit blocks until the value is stored, and its boolean success result is ignored.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
