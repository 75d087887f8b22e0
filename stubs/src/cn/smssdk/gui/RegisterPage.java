// Stand-in for SMSSDK's RegisterPage (SMS verification screen): verifies no phone unless a test supplied one.
package cn.smssdk.gui;

import android.content.Context;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import java.util.HashMap;

public class RegisterPage {
    private static String phone;
    private static String code;
    private EventHandler callback;

    /** Test only: show() then reports this phone as verified with this code; a null phone: none verified. */
    public static synchronized void setVerifiedPhone(String verifiedPhone, String verifiedCode) {
        phone = verifiedPhone;
        code = verifiedCode;
    }

    public void setRegisterCallback(EventHandler callback) {
        this.callback = callback;
    }

    /** Calls the callback at once, on the caller's thread, with the keys "phone" and "captcha". */
    public void show(Context context) {
        HashMap<String, String> data = new HashMap<String, String>();
        synchronized (RegisterPage.class) {
            // Nothing is shown in this stub, unlike SMSSDK's page, which opens a screen for
            // entering the phone.
            if (phone == null || callback == null) {
                return;
            }
            data.put("phone", phone);
            data.put("captcha", code);
        }
        callback.afterEvent(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, SMSSDK.RESULT_COMPLETE, data);
    }
}
