/*
 * Holds one compile-time switch, ENABLED, set to true.
 */
package com.selvivia.android.market;

public final class AppConfig {

    public static final boolean ENABLED = true;
}
