/*
 * Waits for typing to pause. afterTextChanged records the text and restarts a delay on the main
 * thread, and notifier passes on the last text only when no change arrives within that delay.
 */
package com.selvivia.android.market.util;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入停止 delay 毫秒后，在主线程把最后的文字交给 Listener.onDebounce；其间的每次输入都重新计时
 */
public class DebounceListener implements TextWatcher {

    public interface Listener {
        void onDebounce(CharSequence s);
    }

    private final Listener listener;
    private final long delay;
    /**
     * Uses the main looper, so onDebounce runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence text;

    private final Runnable notifier = new Runnable() {
        @Override
        public void run() {
            listener.onDebounce(text);
        }
    };

    public DebounceListener(Listener listener, long delay) {
        this.listener = listener;
        this.delay = delay;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        text = s.toString();
        // Removing the pending run restarts the wait. With delay 300 and edits at 0, 100 and 200
        // ms, a single call fires at 500 ms.
        handler.removeCallbacks(notifier);
        handler.postDelayed(notifier, delay);
    }
}
