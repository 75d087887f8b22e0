/*
 * Posts a message with what set to 1 to FragmentNavHome.handler from a new thread. The handler
 * then processes it on its own looper rather than on this thread.
 */
package com.selvivia.android.market.ui;

import android.os.Message;

class MessageThread extends Thread {

    final FragmentNavHome home;

    MessageThread(FragmentNavHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        // Message.obtain takes a message from the system pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 1;
        home. handler.sendMessage(message);
    }
}
