package com.selvivia.android.market.device;

import android.content.Context;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.api2.MarketApiImpl;

import org.robolectric.shadows.ShadowToast;

/** Small steps shared by the device tests. */
final class DeviceSteps {

    /** Places a cash order of one apple for the logged-in user (setup for screens that show an order). */
    static String placeOrder(Context context) {
        return new MarketApiImpl(context).getOrderResult("", 1, "明天 9:00-11:00", 1, "", "", 0, "1:0:1", 2)
                .getResponse().getOrderId();
    }

    static void waitToast(String text) {
        AppTestBase.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
