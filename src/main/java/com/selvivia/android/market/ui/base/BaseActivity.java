/*
 * Base screen that forces portrait, loads the shared base layout and inflates the subclass layout
 * from getLayoutId into its content container. Each instance is kept in the static activityStack
 * from onCreate to onDestroy, so finishAll can close every live screen. A network error layout
 * opens system settings on tap; it is shown or hidden by setRequiresNetwork and, once the activity
 * is registered with NetBroadcastReceiver, by onNetworkChanged. While swipe-back is enabled,
 * touches go through a GestureDetector driven by SwipeBackListener first. getLayoutId is read
 * inside this onCreate, before any subclass onCreate body runs.
 */
package com.selvivia.android.market.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.selvivia.android.market.R;
import com.selvivia.android.market.util.NetworkUtil;

import java.util.LinkedList;

public abstract class BaseActivity extends FragmentActivity implements NetBroadcastReceiver.NetworkChangeListener {

    public Activity activity;
    public Context context;
    public LayoutInflater inflater;
    protected RelativeLayout networkErrorLayout;
    protected View placeholderView;
    protected LinearLayout baseLayout;
    public HeaderBar helper;
    public ImageLoader imageLoader;
    /**
     * Shared by every BaseActivity: added to in onCreate, removed from in onDestroy and emptied by
     * finishAll, so it holds each activity that has been created but not yet destroyed.
     */
    public static LinkedList<Activity> activityStack = new LinkedList<Activity>();
    /**
     * When false, onNetworkChanged always hides the error layout, whatever the connection state.
     */
    private boolean requiresNetwork;
    public LinearLayout contentContainer;
    private boolean swipeBackEnabled = true;
    GestureDetector gestureDetector;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // The base layout must be set before initNetErrorView and initContentView look up their
        // views; otherwise findViewById returns null and the listener and addView calls throw.
        setContentView(R.layout.common_baselayout);
        initGestureDetector();
        initNetErrorView();
        context = this;
        activity = this;
        activityStack.add(this);
        inflater = LayoutInflater.from(this);
        helper = new HeaderBar(this);
        imageLoader = ImageLoader.getInstance();
        initContentView();
        // Cleared after the layout is built, so a screen shows the error layout only after a
        // subclass opts in through setRequiresNetwork.
        requiresNetwork = false;
        initData();
    }

    /**
     * 使状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit and AND with its complement clears only that
            // bit, leaving every other window flag as it was.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initData() {
    }

    public void onLoad() {

    }

    public void onReload() {

    }

    public HeaderBar getHelper() {
        return helper;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Each listed activity is asked to finish and the list is then emptied; the later onDestroy
     * calls find nothing left to remove.
     */
    public static void finishAll() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing an activity that never registered is a no-op, so this is correct whether or not
        // setRequiresNetwork(true) was called.
        NetBroadcastReceiver.listeners.remove(this);
        activityStack.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public interface IntentCallback {
        public void onIntent(Intent intent);
    }

    private void initContentView() {
        contentContainer = (LinearLayout) findViewById(R.id.baselayout_vg_content);
        // A layout id of 0 skips inflation and leaves the container empty.
        if (getLayoutId() != 0) {
            View content = LayoutInflater.from(this)
                    .inflate(getLayoutId(), null);
            // The view is inflated with no parent, so its root layout params from XML are dropped;
            // MATCH_PARENT is set explicitly to make it fill the container.
            content.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            contentContainer.addView(content);
        }
    }

    protected void setRequiresNetwork(boolean requiresNetwork) {
        this.requiresNetwork = requiresNetwork;
        // Passing false only stores the flag: the listener stays registered and the current
        // visibility is kept until the next onNetworkChanged hides it. Passing true twice adds
        // this activity to the listener list twice.
        if (requiresNetwork) {
            NetBroadcastReceiver.listeners.add(this);
            if (NetworkUtil.isNetworkAvailable(this)) {
                networkErrorLayout.setVisibility(View.GONE);
            } else {
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNetworkChanged() {
        if (requiresNetwork) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                networkErrorLayout.setVisibility(View.GONE);
            } else {
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            networkErrorLayout.setVisibility(View.GONE);
        }
    }

    private void initNetErrorView() {
        networkErrorLayout = (RelativeLayout) findViewById(R.id.rl_network_error);
        networkErrorLayout.setOnClickListener(new SettingsClickListener(this));

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 手势监听
     */
    private void initGestureDetector() {
        // The detector is built once, bound to the application context.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getApplicationContext(),
                    new SwipeBackListener(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            // If the detector consumes the event (a back swipe in onScroll), the || short-circuits
            // and the view hierarchy never receives it.
            return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setSwipeBackEnabled(boolean swipeBackEnabled) {
        this.swipeBackEnabled = swipeBackEnabled;
    }

    /**
     * The View parameter gives this the shape of a click handler; it is ignored.
     */
    public void doBack(View view) {
        onBackPressed();
    }

}
