/*
 * Holds the app-wide service objects in one singleton created when the class loads. init builds
 * them once, only in the main process, and also sets up the SMS SDK and analytics settings.
 * Callers reach the services through getInstance and the getters, so init must run first; before
 * it, and in any other process, each getter returns null.
 */
package com.selvivia.android.market.model;

import android.content.Context;

import cn.smssdk.SMSSDK;

import com.baidu.location.LocationClient;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.selvivia.android.market.api.AdvertisementService;
import com.selvivia.android.market.api.CommerceService;
import com.selvivia.android.market.api.StoreService;
import com.selvivia.android.market.api.UserService;
import com.selvivia.android.market.api2.AccountManager;
import com.selvivia.android.market.api2.AdvertisementManager;
import com.selvivia.android.market.api2.MarketRequestManager;
import com.selvivia.android.market.api.impl.StoreManager;
import com.selvivia.android.market.model.share.ShareHelper;
import com.selvivia.android.market.model.share.ShareManager;
import com.selvivia.android.market.util.AppVersionUtils;

public class AppServices {
    /**
     * Created at class load, so getInstance never returns null, though the fields stay empty until
     * init succeeds.
     */
    private static AppServices instance = new AppServices();

    public static AppServices getInstance() {
        return instance;
    }

    private Context context;
    private CommerceService commerceService;
    private AdvertisementService advertisementService;
    private ShareManager shareManager;
    private UserService userService;
    private StoreService storeService;
    private IWXAPI wxApi;
    private LocationClient locationClient;

    private AppServices() {
    }

    /**
     * synchronized so two threads calling init at once cannot both pass the null-context check and
     * build the services twice.
     */
    public synchronized void init(Context context) {
        // Initialize only once, and only in the main process
        String packageName = context.getPackageName();
        String processName = AppVersionUtils.getProcessName(context);
        // A secondary process, named as the package plus a suffix such as ":remote", returns here
        // with nothing set up.
        if (!packageName.equals(processName)) {
            return;
        }

        // The stored context doubles as the initialized flag, so a second call in the main process
        // does nothing.
        if (this.context != null) {
            return;
        }

        // Stores the context exactly as passed; getContext returns this same object.
        this.context = context;
        advertisementService = new AdvertisementManager(context);
        storeService = new StoreManager(context);
        commerceService = new MarketRequestManager(context);
        userService = new AccountManager(context);
        shareManager = new ShareManager(context);
        wxApi = WXAPIFactory.createWXAPI(context, null);

        SMSSDK.initSDK(context, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

        MobclickAgent.setDebugMode(false);
        MobclickAgent.setAutoLocation(false);
        // 1000 * 30 = 30000 ms session continuation interval for analytics.
        MobclickAgent.setSessionContinueMillis(1000 * 30);
        MobclickAgent.updateOnlineConfig(context);
        MobclickAgent.openActivityDurationTrack(true);
    }

    public final Context getContext() {
        return context;
    }

    public final CommerceService getCommerceService() {
        return commerceService;
    }

    public final AdvertisementService getAdvertisementService() {
        return advertisementService;
    }

    public final ShareManager getShareManager() {
        return shareManager;
    }

    /** 分享面板的分享入口 */
    public final ShareHelper getShareHelper() {
        // A new helper is made on each call, all sharing the one ShareManager, which is null
        // before init.
        return new ShareHelper(shareManager);
    }

    public final UserService getUserService() {
        return userService;
    }

    public final StoreService getStoreService() {
        return storeService;
    }

    public final IWXAPI getWxApi() {
        return wxApi;
    }

}
