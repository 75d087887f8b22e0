// Stand-in for ShareSDK's Platform: share and friend calls cancel; sign-in completes only as a test-authorized user.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    /**
     * Ignored here; ShareSDK uses it to turn off single sign-on through the platform's client app.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * No login screen opens; unlike ShareSDK, sign-in succeeds only for a user found in
     * ShareSDK.users.
     */
    public void authorize() {
        signIn(1);
    }

    /** Like the SDK, fetches the profile in the background and answers from there. */
    public void showUser(String account) {
        new Thread(new Runnable() {
            public void run() {
                signIn(8);
            }
        }).start();
    }

    public boolean isValid() {
        return db.user != null;
    }

    public void removeAccount() {
        db.user = null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void listFriend(int count, int page, String account) {
        cancel(2);
    }

    public void customerProtocol(String url, String method, short action, HashMap<String, Object> values,
            HashMap<String, String> files) {
        cancel(action);
    }

    public String getName() {
        return name;
    }

    /**
     * Sends nothing: it records the params and platform on ShareSDK, then reports cancel.
     */
    public void share(ShareParams params) {
        ShareSDK.lastShareParams = params;
        ShareSDK.lastSharePlatform = name;
        cancel(9);
    }

    /** Answers on the caller's thread: onComplete with the user's id, nickname and icon, or onCancel. */
    private void signIn(int action) {
        String[] user;
        synchronized (ShareSDK.class) {
            user = ShareSDK.users.get(name);
        }
        if (user == null) {
            cancel(action);
            return;
        }
        db.set(user);
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", user[0]);
        res.put("nickname", user[1]);
        res.put("icon", user[2]);
        if (listener != null) {
            listener.onComplete(this, action, res);
        }
    }

    private void cancel(int action) {
        if (listener != null) {
            listener.onCancel(this, action);
        }
    }

    public static class ShareParams {
        public String title;
        public String titleUrl;
        public String text;
        public String imageUrl;
        public String url;
        public String site;
        public String siteUrl;
        public String comment;
        public int shareType;
        public Bitmap imageData;
    }
}
