/*
 * Hosts the app's four tab pages in a TabHost and keeps the radio buttons, the current tab and the
 * title bar in step. Checking a radio button, or receiving a TABTYPE extra in onNewIntent, goes
 * through selectTab. For each of the four tags, selectTab checks one radio button, records
 * currentTab, switches the TabHost page and rebuilds the title bar. The activity registers with
 * the default EventBus, and on an "update_unRead" or "login" map it reruns the cart fragment's
 * onResume and refreshes the cart badge. The static launch helpers start this activity and finish
 * the caller.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.base.TrackedClickListener;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.MarketUtils;

import java.util.Map;
import de.greenrobot.event.EventBus;

/**
 * 主界面
 * 
 */
public class MainActivity extends BaseLoadingActivity implements
        CompoundButton.OnCheckedChangeListener, MarketUtils.MessageCallback {

    TextView titleView;

    /**
     * TAB包含的内容
     */
    View scanTab;
    View homeTab;
    View categoryTab;
    View shoppingCartTab;
    View meTab;

    /**
     * 购物车TAB上的数量标记
     */
    TextView unreadBadge;
    /**
     * TAB图标选中
     */
    RadioButton scanRadio;
    RadioButton homeRadio;
    RadioButton categoryRadio;
    RadioButton shoppingCartRadio;
    RadioButton meRadio;

    TextView scanLabel;

    View shoppingCartContainer;

    private TabHost tabHost;

    /**
     * Tags passed to the TabHost and compared in selectTab, updateTitleBar and updateCartTitle.
     * Callers of launchWithTab pass one of them as TABTYPE.
     */
    public static String tabHomeTag = "tabHome";
    public static String tabCategoryTag = "tabCategory";
    public static String tabShoppingCartTag = "tabShoppingCart";
    public static String tabMeTag = "tabMe";

    /**
     * Set in selectTab. updateCartTitle writes the title only while this equals the cart tag.
     */
    String currentTab = tabHomeTag;

    FragmentManager fragmentManager;

    /**
     * Built in initViews, so onCreate must call initViews before sending this handler any message.
     */
    private MarketUtils.WeakHandler<MarketUtils.MessageCallback> handler;

    String pendingTag;

    private boolean resumed;

    private EventBus eventBus = EventBus.getDefault();
    /**
     * Set on the first back press and cleared by a runnable posted with a 3000 ms delay.
     */
    boolean backPressedOnce = false;

    private int state;

    TrackedClickListener scanClickListener = new MainScanClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UpdateChecker(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // The fragment lookups by container id in onEventMainThread and onActivityResult use this
        // manager.
        fragmentManager = getSupportFragmentManager();
        eventBus.register(this);

        setSwipeBackEnabled(false);
        CommonUtils.logDebug("main=>onCreate");
        // initViews must run before handler.sendEmptyMessage and refreshUnreadBadge, because it
        // creates the handler and finds unreadBadge.
        initViews();

        initNetErrorView();

        handler.sendEmptyMessage(1);

        refreshUnreadBadge();
    }

    /**
     * The cart fragment is found by its container id and type-checked before onResume is called on
     * it, so a missing or not-yet-added fragment is skipped. The badge refreshes either way.
     */
    public void onEventMainThread(Map<String, Object> event) {
        if (event.containsKey("update_unRead") || event.containsKey("login")) {
            FragmentNavShoppingCart shoppingCartFragment;
            Fragment fragment = fragmentManager
                    .findFragmentById(R.id.nav_shoppingcart);
            if (fragment != null && fragment.isAdded() && fragment instanceof FragmentNavShoppingCart) {
                shoppingCartFragment = (FragmentNavShoppingCart) fragment;
                shoppingCartFragment.onResume();
            }
            refreshUnreadBadge();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initNetErrorView() {
    }

    void initGestureDetector() {
    }

    void initViews() {
        // setup() must run before addTab because this TabHost was found by id rather than supplied
        // by a TabActivity.
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        // 初始化TAB的控件
        homeTab = findViewById(R.id.tab_home);
        categoryTab = findViewById(R.id.tab_category);
        scanTab = findViewById(R.id.tab_scan);
        shoppingCartTab = findViewById(R.id.tab_shoppingcart);
        meTab = findViewById(R.id.tab_me);

        homeRadio = (RadioButton) findViewById(R.id.rb_tab_home);
        categoryRadio = (RadioButton) findViewById(R.id.rb_tab_category);
        shoppingCartRadio = (RadioButton) findViewById(R.id.rb_tab_shoppingcart);

        unreadBadge = (TextView) findViewById(R.id.tv_tab_shoppingcart_unread);
        meRadio = (RadioButton) findViewById(R.id.rb_tab_me);

        scanLabel = (TextView) findViewById(R.id.tv_tab_scan);

        // The scan tab uses a click listener instead of a radio button, so selectTab does not
        // manage it.
        scanTab.setOnClickListener(scanClickListener);

        homeRadio.setOnCheckedChangeListener(this);
        categoryRadio.setOnCheckedChangeListener(this);
        shoppingCartRadio.setOnCheckedChangeListener(this);
        meRadio.setOnCheckedChangeListener(this);

        handler = new MarketUtils.WeakHandler<MarketUtils.MessageCallback>(this);

        // Each tab's content is an existing view looked up by id. The same ids are passed to
        // findFragmentById elsewhere in this activity.
        tabHost.addTab(tabHost.newTabSpec(tabHomeTag).setIndicator("Home")
                .setContent(R.id.nav_home));
        tabHost.addTab(tabHost.newTabSpec(tabCategoryTag).setIndicator("Category")
                .setContent(R.id.nav_category));
        tabHost.addTab(tabHost.newTabSpec(tabShoppingCartTag)
                .setIndicator("Shoppingcart").setContent(R.id.nav_shoppingcart));
        tabHost.addTab(tabHost.newTabSpec(tabMeTag).setIndicator("Me")
                .setContent(R.id.nav_me));

        // setCurrentTabByTag inside selectTab needs the tabs to exist, so this call comes after
        // every addTab.
        selectTab(tabHomeTag);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On the first press, the toast is shown, the flag is armed and true is returned
                // to consume the key. A second press within 3000 ms finds the flag set and falls
                // through to the default case, which hands the key to the superclass.
                if (!backPressedOnce) {
                    backPressedOnce = true;
                    Toast.makeText(this, "再按一次返回鍵退出", Toast.LENGTH_SHORT).show();
                    // onKeyDown runs on the UI thread, so this Handler is bound to the main looper
                    // and the flag is reset on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backPressedOnce = false;
                        }
                    }, 3000);
                    break;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.logDebug("main=====onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonUtils.logDebug("main=====onStop");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies only when this instance receives a new intent with a non-empty TABTYPE extra;
        // launchWithTab sets that extra.
        String tabType = intent.getStringExtra("TABTYPE");
        if (!TextUtils.isEmpty(tabType)) {
            // An unknown tag leaves the radio buttons unchanged but still reaches
            // setCurrentTabByTag and updateTitleBar.
            selectTab(tabType);
        }
    }

    public void selectTabByTag(String tag) {
        tabHost.setCurrentTabByTag(tag);
    }

    public void updateTitleBar(String tag) {
        // Each known tag resets the left icon, the right icon, both click listeners and the right
        // text, so nothing from the previous tab lingers; -1 and null are the values passed to
        // clear them. An unknown tag leaves the title bar as it was.
        if (tag.equals(tabHomeTag)) {
            helper.setTitle(R.string.app_name);

            helper.setLeftIcon(R.drawable.icon_store_select);

            helper.setLeftClickListener(new SwitchStoreClickListener(this));
            helper.setRightIcon1(R.drawable.icon_search);
            helper.setRightContainer1ClickListener(new SearchClickListener(this));
            helper.setRightText(null);
            helper.setRightTextClickListener(null);
        } else if (tag.equals(tabCategoryTag)) {
            helper.setTitle(R.string.category);
            helper.setLeftIcon(-1);
            helper.setRightIcon1(-1);
            helper.setLeftClickListener(null);
            helper.setRightContainer1ClickListener(null);
            helper.setRightText(null);
            helper.setRightTextClickListener(null);
        } else if (tag.equals(tabShoppingCartTag)) {
            helper.setTitle(R.string.shoppingcart);
            helper.setLeftIcon(-1);
            helper.setRightIcon1(-1);
            helper.setLeftClickListener(null);
            helper.setRightContainer1ClickListener(null);
            // The cart starts with this label, which matches the one refreshEditMode passes while
            // editing is false.
            helper.setRightText("编辑");
            helper.setRightTextClickListener(new CartEditClickListener(this));
        } else if (tag.equals(tabMeTag)) {
            helper.setTitle(R.string.me);
            helper.setLeftIcon(-1);
            helper.setRightIcon1(-1);
            helper.setLeftClickListener(null);
            helper.setRightContainer1ClickListener(null);
            helper.setRightText(null);
            helper.setRightTextClickListener(null);
        }

    }

    public void updateCartTitle(String title) {
        // The check keeps a late call from the cart fragment from overwriting the right text of
        // another tab.
        if (tabShoppingCartTag.equals(currentTab)) {
            helper.setRightText("" + title);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked callbacks are ignored, because selectTab unchecks the other buttons and each
        // of those calls fires this listener with false.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_tab_home:
                    selectTab(tabHomeTag);
                    break;
                case R.id.rb_tab_category:
                    selectTab(tabCategoryTag);
                    break;
                case R.id.rb_tab_shoppingcart:
                    selectTab(tabShoppingCartTag);
                    break;
                case R.id.rb_tab_me:
                    selectTab(tabMeTag);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reached both directly and from onCheckedChanged. When the target button was not yet checked,
     * setChecked(true) fires onCheckedChanged, which re-enters selectTab with the same tag and
     * does the same work once more before this call continues.
     */
    void selectTab(String tag) {
        if (tag.equals(tabHomeTag)) {
            homeRadio.setChecked(true);
            categoryRadio.setChecked(false);
            shoppingCartRadio.setChecked(false);
            meRadio.setChecked(false);
        } else if (tag.equals(tabCategoryTag)) {
            categoryRadio.setChecked(true);
            homeRadio.setChecked(false);
            shoppingCartRadio.setChecked(false);
            meRadio.setChecked(false);
        } else if (tag.equals(tabShoppingCartTag)) {
            shoppingCartRadio.setChecked(true);
            homeRadio.setChecked(false);
            categoryRadio.setChecked(false);
            meRadio.setChecked(false);
        } else if (tag.equals(tabMeTag)) {
            shoppingCartRadio.setChecked(false);
            homeRadio.setChecked(false);
            categoryRadio.setChecked(false);
            meRadio.setChecked(true);
        }

        // currentTab is updated before updateTitleBar, so any later updateCartTitle call sees the
        // new tab.
        currentTab = tag;
        selectTabByTag(tag);
        updateTitleBar(tag);
    }

    /**
     * Starts this activity and finishes the caller. A from value of 1 uses the fade transition,
     * and any other value uses push-right.
     */
    public static void launch(Activity activity, int from) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        if (from != 1) {
            ActivityTransition.applyTransition(activity,
                    ActivityTransition.TransitionType.PUSH_RIGHT);
        } else {
            ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.FADE);
        }
        activity.finish();
    }

    /**
     * No transition is applied here. The TABTYPE extra is read in onNewIntent.
     */
    public static void launchWithTab(Activity activity, String tabType) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("TABTYPE", tabType);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.logDebug("mainonDestroy");
        // Unregistering matches the registration in onCreate, so the bus no longer holds this
        // activity after it is destroyed.
        eventBus.unregister(this);
        // The image loader is a shared instance, so this clears cached bitmaps for every screen
        // that uses it, not only this one.
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void reloadContent() {

    }

    @Override
    public void onClick(View v) {

    }

    public void refreshUnreadBadge() {

        // When a user is logged in, CartBadgeCallback updates the badge later; when no one is
        // logged in, the badge is hidden at once.
        if (AppServices.getInstance().getUserService().isLoggedIn()) {
            AppServices.getInstance()
                    .getCommerceService()
                    .loadCartResultAll(activity,
                            new CartBadgeCallback(MainActivity.this));
        } else {
            unreadBadge.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1001 with RESULT_OK, the home and category fragments are refreshed if
        // present and added, and the badge is reloaded. Other codes and results do nothing beyond
        // super.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    Fragment homeFragment = fragmentManager
                            .findFragmentById(R.id.nav_home);
                    if (homeFragment != null && homeFragment.isAdded() && homeFragment instanceof FragmentNavHome) {
                        ((FragmentNavHome) homeFragment).refreshAll();
                    }
                    Fragment categoryFragment = fragmentManager
                            .findFragmentById(R.id.nav_category);
                    if (categoryFragment != null && categoryFragment.isAdded() && categoryFragment instanceof FragmentNavCategary) {
                        ((FragmentNavCategary) categoryFragment).loadCategories();
                    }
                    refreshUnreadBadge();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 添加快捷方式
     */
    private void addShortcut() {
        // Broadcast to the launcher's install-shortcut action. Passing false for "duplicate" asks
        // the launcher not to add a second shortcut with the same name.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcut.putExtra("duplicate", false);

        // 快捷方式的标识
        ComponentName comp = new ComponentName(getPackageName(), "com.selvivia.android.market.ui.launch.LaunchActivity");
        // The shortcut opens LaunchActivity with ACTION_MAIN, not this activity.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(comp));

        // 快捷方式图标
        Intent.ShortcutIconResource ico = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ico);

        sendBroadcast(shortcut);
    }

    /**
     * 删除快捷方式
     */
    private void removeShortcut() {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");

        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

        // getLocalClassName gives the class name relative to the package, so joining it to the
        // package name forms the full class name.
        String appClass = getPackageName() + "." + getLocalClassName();
        ComponentName comp = new ComponentName(getPackageName(), appClass);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(comp));

        sendBroadcast(shortcut);
    }

}
