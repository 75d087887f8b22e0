/*
 * Handler tied to FragmentNavHome; for message code 1 it looks up the header_left TextView in the
 * fragment's root view, and it ignores all other codes.
 */
package com.selvivia.android.market.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.selvivia.android.market.R;

class NavHomeHandler extends Handler {

    final FragmentNavHome homeFragment;

    /**
     * The no-argument Handler constructor attaches to the Looper of the creating thread.
     */
    NavHomeHandler(FragmentNavHome navHome) {
        super();
        homeFragment = navHome;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                TextView left = (TextView) homeFragment.rootView.findViewById(R.id.header_left);
                break;
        }
    }

}
