// Stand-in for SMSSDK's SMSSDK (SMS verification service): keeps the registered handlers and sends no SMS.
package cn.smssdk;

import android.content.Context;

import java.util.ArrayList;

public class SMSSDK {
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;

    static final ArrayList<EventHandler> handlers = new ArrayList<EventHandler>();

    /**
     * Empty in this stub; SMSSDK itself starts up here with the key and secret.
     */
    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }
}
