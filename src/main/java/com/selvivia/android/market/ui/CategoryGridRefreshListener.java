/*
 * Pull-to-refresh listener for the category grid that ignores the refresh view it is given and
 * hands the whole reload to FragmentNavCategary.loadCategories.
 */
package com.selvivia.android.market.ui;

import android.widget.GridView;

import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

class CategoryGridRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

    final FragmentNavCategary fragment;

    CategoryGridRefreshListener(FragmentNavCategary navCategary) {
        fragment = navCategary;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // Each pull-to-refresh gesture reloads all categories through the fragment.
        fragment.loadCategories();
    }

}
