/*
 * Reload tap handler: it shows loading first, then calls loadData, so the spinner is up before any
 * request starts.
 */
package com.selvivia.android.market.ui.base;

import android.view.View;

/**
 * 网络异常后，显示重新加载的点击监听
 */
class ReloadClickListener implements View.OnClickListener {
    final BaseLoadActivity activity;

    ReloadClickListener(BaseLoadActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        //加载页面数据
        activity.showLoading();
        activity.loadData();
    }
}
