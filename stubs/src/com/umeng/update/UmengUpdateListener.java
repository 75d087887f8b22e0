// Stand-in for Umeng's UmengUpdateListener: the answer of an update check (0 has update, 1 up to date, 3 timeout).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
