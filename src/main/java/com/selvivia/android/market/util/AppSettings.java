/*
 * Lazy singleton giving one Preferences wrapper over the private SharedPreferences file
 * "settings". get reads a stored value of any type through getAll. put stores every value as its
 * String form, so a number put in comes back as a String.
 */
package com.selvivia.android.market.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvivia.android.market.MyApplication;

/**
 * 应用设置，保存在 SharedPreferences "settings" 中（如登录页的手机号 "phonenum"）
 */
public class AppSettings {

    private static AppSettings instance;

    private Preferences preferences;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * 需要 MyApplication 已创建
     */
    public synchronized Preferences getPreferences() {
        if (preferences == null) {
            preferences = new Preferences(MyApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE));
        }
        return preferences;
    }

    public static class Preferences {
        private final SharedPreferences sp;

        Preferences(SharedPreferences sp) {
            this.sp = sp;
        }

        /**
         * 保存的值，没有时返回 defValue
         */
        public Object get(String key, Object defValue) {
            // Reading through getAll accepts any stored type, with no type-specific getter.
            Object value = sp.getAll().get(key);
            return value != null ? value : defValue;
        }

        /**
         * 以文字保存
         */
        public void put(String key, Object value) {
            putString(key, value == null ? null : String.valueOf(value));
        }

        public void putString(String key, String value) {
            // commit writes before returning, blocking the calling thread.
            sp.edit().putString(key, value).commit();
        }
    }
}
