/*
 * Adds three screen states to BaseActivity (loading, tap to reload, and content), each set by
 * switching views in the shared base layout. getLayoutId delegates to getContentLayoutId, whose
 * default of 0 inflates no content. The usual flow is showLoading, then a subclass request that
 * ends in setLoadSucceeded(true), which shows the content and turns on network monitoring, or in
 * showError. A tap on the reload view runs showLoading and then loadData. When offline,
 * showLoading posts a DelayedStateUpdater that chooses content or error 250 ms later, based on
 * loadSucceeded.
 */
package com.selvivia.android.market.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvivia.android.market.R;
import com.selvivia.android.market.util.NetworkUtil;

/**
 * 有增加网络错误启动界面
 */
public abstract class BaseLoadActivity extends BaseActivity {
    RelativeLayout loadingLayout;
    RelativeLayout reloadLayout;
    LinearLayout loadingContainer;

    /**
     * 数据加载成功
     */
    boolean loadSucceeded;

    /**
     * 标识已足够的数据已被加载，因此可以显示内容
     */
    private boolean contentShown;

    /**
     * 返回ActivityView，用于setContentView参数
     *
     * @return 返回ActivityView
     */
    public int getContentLayoutId() { return 0; }

    /**
     * 加载页面数据
     */
    public void loadData() { reloadContent(); }

    /**
     * 重新加载页面内容，子类在此重新请求数据（loadData调用）
     */
    public void reloadContent() {
    }

    /**
     * 内容是否已显示
     *
     * @return boolean
     */
    protected boolean isContentShown() {
        return contentShown;
    }

    protected void setContentShown(boolean contentShown) {
        this.contentShown = contentShown;
    }

    @Override
    public int getLayoutId() {
        // This runs during BaseActivity.onCreate, before this class's onCreate body, so
        // getContentLayoutId must not rely on anything set later.
        return getContentLayoutId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSucceeded = false;
        contentShown = false;
        // Must come after super.onCreate, where the base layout containing these views is set.
        initLoadingView();
    }

    private void initLoadingView() {
        loadingLayout = (RelativeLayout) findViewById(R.id.baselayout_loading);
        reloadLayout = (RelativeLayout) findViewById(R.id.baselayout_click_to_reload);
        loadingContainer = (LinearLayout) findViewById(R.id.linear_loading);
        reloadLayout.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * 加载成功
     *
     * @param value 状态设置true
     */
    protected void setLoadSucceeded(boolean value) {
        loadSucceeded = value;
        // false only stores the flag and leaves the views unchanged; every true call also
        // registers for network changes again.
        if (loadSucceeded) {
            showContent();
            setRequiresNetwork(true);
        }
    }

    @Override
    protected void setRequiresNetwork(boolean requiresNetwork) {
        super.setRequiresNetwork(requiresNetwork);
    }

    /**
     * 显示load进度条，初始进度条隐藏
     */
    protected void showLoading() {
        contentShown = false;
        loadingLayout.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        // The content is hidden while loading, unlike showLoadingState in BaseLoadingActivity.
        contentContainer.setVisibility(View.GONE);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // new Handler() binds to the calling thread's looper, so showLoading must run on a
            // thread that has one, normally the main thread.
            final Handler handler = new Handler();
            // For example, offline with no successful load yet: 250 ms later loadSucceeded is
            // still false, so the reload view replaces the spinner.
            handler.postDelayed(new DelayedStateUpdater(this), 250);
        }
    }

    /**
     * 点击页面刷新
     */
    protected void showError() {
        contentShown = false;
        loadingLayout.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    /**
     * 显示页面内容
     */
    public void showContent() {
        contentShown = true;
        loadingLayout.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
    }

}
