// Stand-in for the WeChat SDK's WXAPIFactory: makes a billing client that answers unpaid (WeChat absent, nothing sent).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static boolean ready;
    private static BaseReq lastSentReq;

    /** Test only: true makes every client act as an installed WeChat that takes requests; false (default) answers unpaid. */
    public static void setWeChatReady(boolean isReady) {
        ready = isReady;
        lastSentReq = null;
    }

    /** Test only: the last request sent while WeChat was set ready, or null. */
    public static BaseReq getLastSentReq() {
        return lastSentReq;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return ready;
            }

            public boolean sendReq(BaseReq req) {
                if (ready) {
                    lastSentReq = req;
                }
                return ready;
            }

            public boolean isWXAppInstalled() {
                return ready;
            }

            public boolean isWXAppSupportAPI() {
                // Follows only the test flag here; the real SDK checks the installed WeChat
                // version.
                return ready;
            }
        };
    }
}
