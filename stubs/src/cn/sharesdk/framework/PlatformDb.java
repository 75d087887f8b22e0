// Stand-in for ShareSDK's PlatformDb: the signed-in user of a platform (id, name, icon, token).
package cn.sharesdk.framework;

public class PlatformDb {
    /** id, name, icon, token; null while signed out. */
    String[] user;
    long expiresTime;

    /** Signs the user in with a token valid for two hours (null: signed out). */
    void set(String[] u) {
        user = u;
        expiresTime = System.currentTimeMillis() + 7200 * 1000L;
    }

    private String get(int i) {
        String[] u = user;
        return u == null ? null : u[i];
    }

    public String getUserId() {
        return get(0);
    }

    public String getUserName() {
        return get(1);
    }

    public String getUserIcon() {
        return get(2);
    }

    public String getToken() {
        return get(3);
    }

    public String getTokenSecret() {
        return user == null ? null : "";
    }

    /** Time in ms when the token expires. */
    public long getExpiresTime() {
        return user == null ? 0 : expiresTime;
    }
}
