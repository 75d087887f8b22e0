/*
 * Singleton that shows a view as a Toast pinned to the top and stretched across the width. Each
 * show cancels the previous toast and any outAnimation still scheduled, plays inAnimation at once
 * and schedules outAnimation to end at SHOW_TIME. All delayed work goes through one main-looper
 * handler, whose queue is cleared on each show.
 */
package com.selvivia.android.market.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

/**
 * 自定义提示：把 view 放在屏幕顶部显示，显示时播放 inAnimation，消失前播放 outAnimation。
 * 新的提示会替换还在显示的那一个。
 */
public class AnimatedPopupManager {

    /** 显示时长（毫秒），outAnimation 在此之前开始 */
    private static final long SHOW_TIME = 2000;

    private static AnimatedPopupManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private AnimatedPopupManager(Context context) {
        // Keeps the application context rather than the caller's.
        this.context = context.getApplicationContext();
    }

    public static synchronized AnimatedPopupManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnimatedPopupManager(context);
        }
        return instance;
    }

    /**
     * params 为 null 时用 view 自己的布局参数
     */
    public void show(final View view, ViewGroup.LayoutParams params, Animation inAnimation, final Animation outAnimation) {
        if (params != null) {
            view.setLayoutParams(params);
        }
        if (toast != null) {
            toast.cancel();
        }
        // Drops every pending callback on this handler, so an outAnimation meant for the old view
        // never plays after the new one appears.
        handler.removeCallbacksAndMessages(null);
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        if (inAnimation != null) {
            view.startAnimation(inAnimation);
        }
        if (outAnimation != null) {
            // The delay is SHOW_TIME minus the animation length; for example, a 500ms outAnimation
            // starts at 1500ms and ends at 2000ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.startAnimation(outAnimation);
                }
            }, SHOW_TIME - outAnimation.getDuration());
        }
        toast.show();
    }
}
