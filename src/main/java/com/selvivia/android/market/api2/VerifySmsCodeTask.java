package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.MatchWrapper;

/**
 * Checks an SMS code for a phone number in the background. It stores nothing and only returns the
 * MatchWrapper from verifySmsCode.
 */
class VerifySmsCodeTask extends ApiTask {
    final AccountManager owner;
    private final String phone;
    private final String captcha;

    VerifySmsCodeTask(AccountManager owner, Activity activity, Callback callback, boolean showProgressDialog, String message, String phone, String captcha) {
        super(activity, callback, showProgressDialog, message);
        this.owner = owner;
        this.phone = phone;
        this.captcha = captcha;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return verifySmsCode();
    }

    public MatchWrapper verifySmsCode() throws TaskException {
        return owner.api.verifySmsCode(phone, captcha);
    }

}
