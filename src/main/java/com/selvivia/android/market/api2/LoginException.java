/*
 * Unchecked; the exception that stopped the save is kept as its cause.
 */
package com.selvivia.android.market.api2;

/**
 * 保存登录信息失败
 */
public class LoginException extends RuntimeException {

    public LoginException(Exception e) {
        super(e);
    }
}
