/*
 * Groups fixed strings; here, the permission name for push messages.
 */
package com.selvivia.android.market;

public final class Constants {

    public final static class PushPermission {

        public final static String messagePermission = "com.selvivia.android.market.permission.JPUSH_MESSAGE";
    }
}
