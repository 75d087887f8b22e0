package com.selvivia.android.market.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView, 布局上的 ListView 属性交给内部的 ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        // 顶部占一行(原控件的下拉提示行), 所以条目的 position 从 1 起, 点击监听都减 1
        list.addHeaderView(new View(context), null, false);
        return list;
    }
}
