/*
 * Background task that sends feedback text and a phone number to owner.dataSource.sendFeedback and
 * returns the EntityWrapper; ApiTask checks its meta status before choosing onSucceed or onFail.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Looks up an entity by two strings.
 */
class SendFeedbackTask extends ApiTask {
    private final String content;
    private final String phone;
    final MarketRequestManager owner;


    /**
     * Neither string is checked here; null or empty values go through as given.
     */
    SendFeedbackTask(MarketRequestManager owner, Activity activity, Callback callback, String content, String phone) {
        super(activity, callback);
        this.owner = owner;
        this.content = content;
        this.phone = phone;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadEntityPair();
    }

    public EntityWrapper loadEntityPair() {
        // content is first and phone second. Both are Strings, so a swap would compile.
        return owner.dataSource.sendFeedback(content, phone);
    }
}
