/*
 * Reports one outcome: onSucceed gets the value and a cache flag, onFail a message.
 */
package com.selvivia.android.market.api;

public interface Callback<T> {

    public void onSucceed(T t, boolean cache);

    public void onFail(String message);
}
