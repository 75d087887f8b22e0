/*
 * Checks that a string is exactly an 11-digit number matching MOBILE; for example, 13800138000
 * passes.
 */
package com.selvivia.android.market.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneValidator {

    /** 11 位，1 开头，第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String number) {
        // A null number gives false instead of a NullPointerException from matcher.
        return number != null && MOBILE.matcher(number).matches();
    }
}
