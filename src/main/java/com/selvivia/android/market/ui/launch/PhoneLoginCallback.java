/*
 * Handles the phone-and-password login started by LoginClickListener, reaching the activity
 * through that listener. Status 0 sets "login" to true in checkedItems, posts the map on EventBus,
 * finishes the login and shows a tip. Any other status, or a null result, shows an alert, and a
 * request failure shows an error toast.
 */
package com.selvivia.android.market.ui.launch;

import de.greenrobot.event.EventBus;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.ApiTask;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.ui.widget.TipsDialogs;
import com.selvivia.android.market.util.AppSettings;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;
import com.selvivia.android.market.util.MarketUtils;

class PhoneLoginCallback implements Callback {
    final LoginClickListener clickListener;

    PhoneLoginCallback(LoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSucceed(Object data, boolean fromCache) {
        handleLoginResult((LoginWrapper) data, fromCache);
    }

    public void handleLoginResult(LoginWrapper result, boolean fromCache) {
        // The phone number is saved under "phonenum" before the status is checked, so it is stored
        // even when the login is rejected.
        AppSettings.getInstance().getPreferences().putString("phonenum", clickListener.loginActivity.account);
        clickListener.loginActivity.showContent();
        if (result != null && result.getMeta().getStatus() == 0) {
            clickListener.loginActivity.checkedItems.put("login", true);
            EventBus.getDefault().post(clickListener.loginActivity.checkedItems);
            clickListener.loginActivity.finishLogin();
            TipsDialogs.showTips(clickListener.loginActivity.context, "登录成功");
        } else {
            // With a null result, the alert shows ApiTask.NETWORK_ERROR in place of a server
            // message.
            MarketUtils.showAlertDialog(clickListener.loginActivity.context, "提示", result != null ? result.getMeta().getMsg() : ApiTask.NETWORK_ERROR);
        }
    }

    @Override
    public void onFail(String msg) {
        clickListener.loginActivity.showContent();
        CommonUtils.showErrorToast(clickListener.loginActivity.getApplicationContext(), PriceFormatter.getErrorMessage(msg));
    }
}
