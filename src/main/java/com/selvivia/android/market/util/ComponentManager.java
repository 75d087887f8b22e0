/*
 * Process-wide holder, created lazily on the first getInstance call, for the Context that init is
 * given.
 */
package com.selvivia.android.market.util;

import android.content.Context;

/**
 * 保存应用的 Context，供不在 Activity 中的组件使用；在 MyApplication.onCreate 中最先初始化
 */
public class ComponentManager {

    private static ComponentManager instance;

    private Context context;

    public static synchronized ComponentManager getInstance() {
        if (instance == null) {
            instance = new ComponentManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Storing the application Context instead of the caller's own means a passed Activity is
        // not held after it ends.
        this.context = context.getApplicationContext();
    }
}
