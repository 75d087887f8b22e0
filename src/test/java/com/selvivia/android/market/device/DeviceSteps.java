package com.selvivia.android.market.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.api2.MarketApiImpl;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Small steps shared by the device tests. */
final class DeviceSteps {

    /** Places a cash order of one apple for the logged-in user (setup for screens that show an order). */
    static String placeOrder(Context context) {
        return new MarketApiImpl(context).getOrderResult("", 1, "明天 9:00-11:00", 1, "", "", 0, "1:0:1", 2)
                .getResponse().getOrderId();
    }

    /** The texts shown inside a view, top to bottom. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && ((TextView) root).getText().length() > 0)
            out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    static void waitToast(String text) {
        AppTestBase.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
