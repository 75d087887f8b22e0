/*
 * Fragment base that inflates the subclass layout into rootView and keeps the host activity and
 * resources in fields for subclasses. It also prepares an empty view and a load-more footer whose
 * loading and end rows showListState switches. Resume and pause are reported to the analytics
 * agent using the host activity.
 */
package com.selvivia.android.market.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.selvivia.android.market.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseFragment extends Fragment {

    protected LayoutInflater inflater;
    public LinearLayout containerLayout;

    public View emptyView;
    public View rootView;
    public Activity activity;
    public Resources resources;

    /**
     * 加载更多列表布局
     */
    protected View listNextView;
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
    protected boolean noMore = true;

    /**
     * 是否加载中
     */
    protected boolean isLoading = false;


    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching it here as well would give it two parents.
        rootView = inflater.inflate(getLayoutId(), container, false);
        activity = getActivity();
        resources = getResources();
        this.inflater = inflater;
        // Both views are inflated with no parent and are not attached to anything here.
        emptyView = inflater.inflate(R.layout.common_empty_view, null);
        listNextView = inflater.inflate(R.layout.common_list_next, null);
        loadingView = listNextView.findViewById(R.id.list_next_loading);
        endView = listNextView.findViewById(R.id.list_next_end);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * loadingView and endView are assigned in onCreateView, so this must not be called before the
     * view is created.
     */
    public void showListState(boolean noMore){
        // isLoading is cleared on both outcomes, and noMore follows the argument.
        isLoading = false;
        if (noMore){
            this.noMore = true;
            loadingView.setVisibility(View.GONE);
            endView.setVisibility(View.VISIBLE);
        }else{
            this.noMore = false;
            loadingView.setVisibility(View.VISIBLE);
            endView.setVisibility(View.GONE);
        }
    }


}
