/*
 * Checked, so runInBackground declares it; a null message makes ApiTask show NETWORK_ERROR
 * instead.
 */
package com.selvivia.android.market.api2;

/**
 * 后台任务失败；message 是给用户看的提示文字，交给 Callback.onFail
 */
public class TaskException extends Exception {

    public TaskException(String message) {
        super(message);
    }
}
