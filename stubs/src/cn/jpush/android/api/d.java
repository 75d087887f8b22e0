// Stand-in for JPush's obfuscated class d: push on/off state and this device's registration id, kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class d {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    /** resumePush */
    public static void b(Context context) {
        prefs(context).edit().putBoolean("stopped", false).commit();
    }

    /** stopPush */
    public static void c(Context context) {
        prefs(context).edit().putBoolean("stopped", true).commit();
    }

    /** isPushStopped */
    public static boolean d(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** getRegistrationID: 19 hex digits, made once for this device. */
    public static synchronized String e(Context context) {
        SharedPreferences p = prefs(context);
        String id = p.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            p.edit().putString("registration_id", id).commit();
        }
        return id;
    }
}
