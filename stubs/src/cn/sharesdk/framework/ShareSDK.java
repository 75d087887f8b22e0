// Stand-in for ShareSDK's ShareSDK (sign-in/share service): its platforms cancel unless a test authorized a user.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
    static final HashMap<String, String[]> users = new HashMap<String, String[]>();

    /** Test only: the platform name and the params of the last share asked for (null when none). */
    public static volatile String lastSharePlatform;
    public static volatile Platform.ShareParams lastShareParams;

    public static void initSDK(Context context) {
    }

    /** One platform per name; null for a null name. */
    public static synchronized Platform getPlatform(Context context, String name) {
        if (name == null) {
            return null;
        }
        Platform plat = platforms.get(name);
        if (plat == null) {
            plat = new Platform(name);
            platforms.put(name, plat);
        }
        return plat;
    }

    /**
     * Test only: the platform (e.g. QZone.NAME) is signed in as this user until removeAccount(), and authorize()
     * and showUser() complete as this user; a null id makes it cancel again.
     */
    public static synchronized void setAuthorizedUser(String platformName, String id, String name, String icon,
            String token) {
        String[] user = id == null ? null : new String[] { id, name, icon, token };
        users.put(platformName, user);
        getPlatform(null, platformName).getDb().set(user);
    }
}
