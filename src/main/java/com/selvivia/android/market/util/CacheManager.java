/*
 * Singleton that empties the app's internal cache directory by recursive deletion, keeping the
 * directory itself.
 */
package com.selvivia.android.market.util;

import android.content.Context;

import java.io.File;

/**
 * 清除应用的缓存目录
 */
public class CacheManager {

    private static CacheManager instance;

    private final Context context;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /**
     * 删除缓存目录下的全部文件和子目录，目录本身保留
     */
    public void clear() {
        delete(context.getCacheDir(), false);
    }

    /**
     * Children are deleted before their parent, since File.delete fails on a non-empty directory.
     * listFiles returns null for a plain file, which ends the recursion. Failed deletes are
     * ignored.
     */
    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
