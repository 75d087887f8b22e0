/*
 * Shows short tip dialogs. Each method inflates the same tip layout, puts a message in it, centres
 * it in an undimmed themed dialog and shows it. It then posts a runnable holding that dialog to
 * run one second later. Errors from show are logged, not thrown. The methods differ only in where
 * the text comes from and whether the window is raised to a system alert.
 */
package com.selvivia.android.market.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.Meta;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

public class TipsDialogs {
    public static void showTipsRes(Context context, int resId) {
        // The layout is inflated without a parent, so its root layout attributes are ignored and
        // the window sets the placement instead.
        View view = LayoutInflater.from(context).inflate(
                R.layout.common_mm_tips_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.msg);
        textView.setText(resId);
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // A dim amount of 0 leaves the content behind the tip at full brightness.
        params.dimAmount = 0;
        dialog.getWindow().setAttributes(params);
        // If show throws, the error is only logged and the delayed runnable is still posted.
        try {
            dialog.show();
        } catch (Exception e) {
            CommonUtils.logError(TipsDialogs.class.getName(), e.getMessage());
        }
        // new Handler() binds to the calling thread's Looper, so these methods must run on a
        // thread that has one, normally the main thread. DialogDismisser dismisses the dialog 1000
        // ms later.
        new Handler().postDelayed(new DialogDismisser(dialog), 1000);
    }

    /**
     * The message is serialized with Gson before formatting. If getMsg returns a String, it
     * arrives wrapped in JSON quotes. A null msg becomes the text null and does not fall back to
     * showTips' default.
     */
    public static void showTipsMeta(Context context, Meta meta) {
        showTips(context,
                PriceFormatter.formatMessage(new Gson().toJson(meta.getMsg())
                        .toString()));
    }
    public static void showTips(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.common_mm_tips_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.msg);
        // Null text falls back to a fixed success message; empty text is shown as it is.
        if (text == null) {
            text = "操作成功";
        }
        textView.setText(text);
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0;
        dialog.getWindow().setAttributes(params);
        try {
            dialog.show();
        } catch (Exception e) {
            CommonUtils.logError(TipsDialogs.class.getName(), e.getMessage());
        }

        // The runnable is given the dialog and posted on the calling thread's Looper 1000 ms after
        // show.
        new Handler().postDelayed(new DismissRunnable (dialog), 1000);
    }

    /**
     * Works like showTips, but without the null fallback for text; the system flag picks the
     * window type.
     */
    public static void showSystemTips(Context context, String text,
            boolean system) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.common_mm_tips_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.msg);
        textView.setText(text);
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        if (system) {
            // The window type must be set before show adds the window. A system alert window needs
            // the overlay permission and can appear outside the app's own windows.
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0;
        dialog.getWindow().setAttributes(params);
        try {
            dialog.show();
        } catch (Exception e) {
            CommonUtils.logError(TipsDialogs.class.getName(), e.getMessage());
        }

        new Handler().postDelayed(new DelayedDismissRunnable (dialog), 1000);
    }
}
