// Stand-in for JPush's JPushInterface (push service): keeps the on/off state and registration id; nothing on the network.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Does nothing here, while the JPush SDK starts its push service and registers the device.
     */
    public static void init(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).commit();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).commit();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** 19 hex digits, made once for this device. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences p = prefs(context);
        String id = p.getString("registration_id", null);
        if (id == null) {
            // Made locally at once, whereas JPush gets the registration id from its server after
            // registering.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            p.edit().putString("registration_id", id).commit();
        }
        return id;
    }

    /** Answers the callback on the main thread with code 0 (success) and the given alias and tags. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        // Always reports success, whereas the JPush server checks alias and tags and can return
        // error codes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
