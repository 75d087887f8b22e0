// Stand-in for Umeng's UmengUpdateAgent (update check): answers "up to date" unless a test set a newer version.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;
    private static UpdateResponse newer;

    /** Test only: later checks find a newer version at path with this log; a null path: up to date again. */
    public static void setNewerVersion(String path, String updateLog) {
        UpdateResponse r = null;
        if (path != null) {
            r = new UpdateResponse();
            r.path = path;
            r.updateLog = updateLog;
        }
        newer = r;
    }

    /**
     * Ignored here, so checks run on any network, unlike Umeng's Wi-Fi-only setting.
     */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    /** On (default): a found update also shows showUpdateDialog by itself. */
    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        check(context);
    }

    public static void forceUpdate(Context context) {
        check(context);
    }

    /** Answers later on the main thread, to the listener set by then: status 0 with the newer version, else 1. */
    private static void check(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                UpdateResponse r = newer;
                if (listener != null) {
                    listener.onUpdateReturned(r == null ? 1 : 0, r);
                }
                if (r != null && autoPopup) {
                    showUpdateDialog(context, r);
                }
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        // Only an OK button here; Umeng's dialog offers to download the update, this one downloads
        // nothing.
        new AlertDialog.Builder(context).setMessage(response.updateLog)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
