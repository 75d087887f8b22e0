/*
 * Closes the login activity on any broadcast it receives; which intents reach it is decided where
 * the receiver is registered.
 */
package com.selvivia.android.market.ui.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginFinishReceiver extends BroadcastReceiver {
    final LoginActivity loginActivity;

    LoginFinishReceiver(LoginActivity activity) {
        loginActivity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        loginActivity.finish();
    }
}
