// Stand-in for Umeng's MobclickAgent (analytics): every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void setDebugMode(boolean debug) {
    }

    public static void setAutoLocation(boolean auto) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    /**
     * Drops the event in this stub, unlike Umeng, which records it for its analytics reports.
     */
    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
