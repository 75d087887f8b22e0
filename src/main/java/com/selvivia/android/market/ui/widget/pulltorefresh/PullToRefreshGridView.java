/*
 * Supplies a plain GridView as the refreshable content of the pull-to-refresh base, built from the
 * same layout attributes so grid settings from XML reach it.
 */
package com.selvivia.android.market.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 下拉刷新的 GridView, 布局上的 GridView 属性交给内部的 GridView.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context, attrs);
    }
}
