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
        // 首行留给刷新提示(不可点): 条目点击的 position 从 1 起, 各列表的点击监听都按此减 1
        list.addHeaderView(new View(context), null, false);
        return list;
    }
}
