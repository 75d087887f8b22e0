package com.selvivia.android.market.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.api2.MarketApiImpl;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Store;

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

    /** The store the user picked on the store screen (setup for the main screen). */
    static void chooseStore() {
        Store store = new Store();
        store.setStoreId(1);
        store.setStoreName("人民广场店");
        AppServices.getInstance().getItemStore().setStore(store);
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

    /** The text of the latest toast, plain or the app's own (CommonUtils.showToast: a view with one text). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> l = texts(t.getView());
        return l.isEmpty() ? null : l.get(0);
    }

    static void waitToast(String text) {
        AppTestBase.waitFor("toast " + text, () -> text.equals(toast()));
    }
}
