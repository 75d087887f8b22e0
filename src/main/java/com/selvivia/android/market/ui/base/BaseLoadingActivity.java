/*
 * Adds list helpers to BaseLoadActivity: an empty view and a load-more footer are inflated in
 * onCreate, and showListState switches the footer between its loading and end rows.
 * showLoadingState differs from showLoading: it keeps the content container visible, leaves
 * contentShown untouched and, when offline, shows the error after 250 ms whatever loadSucceeded
 * holds. The class is abstract and declares View.OnClickListener, so onClick comes from concrete
 * subclasses. Going back also applies a push-right transition.
 */
package com.selvivia.android.market.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.selvivia.android.market.R;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.NetworkUtil;

/**
 * 有增加网络错误启动界面
 * <p/>
 * 统一处理几个通用view列表加载
 * {@link #showListState(boolean)}
 * {@link  #setLoadSucceeded(boolean)} 加载成功
 * {@link  #showError()} 页面显示错误，点重新加载
 * {@link  #showContent()} 显示内容
 * {@link #showLoadingState()} 显示loading,同时隐藏重新加载view,无网络时显示错误
 */
public abstract class BaseLoadingActivity extends BaseLoadActivity implements View.OnClickListener {
    /**
     * 空列表view
     */
    public View emptyView;
    /**
     * 加载更多列表布局
     */
    public View listNextView;
    /**
     * 加载更多loadingView
     */
    protected View loadingView;
    /**
     * 加载更多到最后View
     */
    protected View endView;

    /**
     * 是否已没有更多
     */
    public boolean noMore = true;

    /**
     * 是否加载中
     */
    public boolean isLoading = false;

    protected LayoutInflater inflater2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets the context field this inflater is built from.
        initListNextView();
    }

    private void initListNextView() {
        inflater2 = LayoutInflater.from(context);
        emptyView = inflater2.inflate(R.layout.common_empty_view, null);
        listNextView = inflater2.inflate(R.layout.common_list_next, null);
        loadingView = listNextView.findViewById(R.id.list_next_loading);
        endView = listNextView.findViewById(R.id.list_next_end);
    }

    /**
     * 进入页面或者在网络没有连接的情况下初始显示进度条
     */
    public void showLoadingState() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        // The content stays visible under the loading overlay, so a list already shown is not
        // hidden.
        contentContainer.setVisibility(View.VISIBLE);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            final Handler handler = new Handler();
            // DelayedErrorShower ignores loadSucceeded, so a load that finished within the 250 ms
            // is still covered by the reload view.
            handler.postDelayed(new DelayedErrorShower(this), 250);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is applied after the normal back handling, using the activity field set
        // in BaseActivity.onCreate.
        ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_RIGHT);
    }

    /**
     * Listview 初始有加载Loading,加载无数据,加载结束Loading文案显示
     *
     * @param noMore 是否已没有更多
     */
    public void showListState(boolean noMore) {
        // The same rule applies as in BaseFragment.showListState: isLoading is cleared either way
        // and noMore follows the argument.
        isLoading = false;
        if (noMore) {
            this.noMore = true;
            loadingView.setVisibility(View.GONE);
            endView.setVisibility(View.VISIBLE);
        } else {
            this.noMore = false;
            loadingView.setVisibility(View.VISIBLE);
            endView.setVisibility(View.GONE);
        }
    }


}
