/*
 * Handles connectivity broadcasts: it stores the current availability in
 * MyApplication.networkAvailable and then calls onNetworkChanged on every registered listener.
 * Listeners are added to the static list by BaseActivity.setRequiresNetwork and removed in
 * BaseActivity.onDestroy.
 */
package com.selvivia.android.market.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvivia.android.market.MyApplication;
import com.selvivia.android.market.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 网络状态广播接收
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * The list is static and shared: it holds every registered screen, and each one is notified
     * once per time it was added.
     */
    public static ArrayList<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();
    private static String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and the stored availability is not updated for them.
        if (intent.getAction().equals(connectivityAction)) {
        	MyApplication.networkAvailable = NetworkUtil.isNetworkAvailable(context);
            if (listeners.size() > 0) {// 有注册才通知
                for (NetworkChangeListener listener : listeners) {
                    listener.onNetworkChanged();
                }
            }
        }
    }

    /*
     * 网络状态变化监听接口
     */
    public interface NetworkChangeListener {
        public abstract void onNetworkChanged();
    }
}
