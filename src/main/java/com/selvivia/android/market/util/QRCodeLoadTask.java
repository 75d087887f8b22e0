package com.selvivia.android.market.util;

import android.app.Activity;
import android.content.Context;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.ApiTask;
import com.selvivia.android.market.api2.TaskException;
import com.selvivia.android.market.model.entity.QRCodeInfo;

/**
 * Wraps fetchQRCodeInfo in an ApiTask so the blocking request runs inside runInBackground. The code and
 * time values are passed through unchanged.
 */
class QRCodeLoadTask extends ApiTask {

    private final long QRCode;
    private final Context context;
    private final long time;

    QRCodeLoadTask(Activity activity, Callback callback, boolean show,
                   String message, Context context, long QRCode, long time) {
        super(activity, callback, show, message);
        this.context = context;
        this.QRCode = QRCode;
        this.time = time;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadQRCodeInfo();
    }

    /**
     * 获取广告资源
     */
    public QRCodeInfo loadQRCodeInfo() {
        return CommonUtils2.fetchQRCodeInfo(context, QRCode, time);
    }
}
