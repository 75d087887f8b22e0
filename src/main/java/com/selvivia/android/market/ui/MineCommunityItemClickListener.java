/*
 * Item handler for the community list in MineCommunityListActivity. It gets the tapped row from
 * the adapter view and, when that row is a Community, opens MineCommunityFreshProductListActivity
 * with its community id.
 */
package com.selvivia.android.market.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selvivia.android.market.model.entity.Community;

/**
 * 社区列表点击一项：打开该社区的套餐列表，类型为社区 id
 */
class MineCommunityItemClickListener implements AdapterView.OnItemClickListener {
    final MineCommunityListActivity activity;

    MineCommunityItemClickListener(MineCommunityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition skips the list's header views.
        Object item = parent.getItemAtPosition(position);
        // Header rows, footer rows, a null item and any non-Community item all fail the instanceof
        // test and are ignored.
        if (item instanceof Community) {
            MineCommunityFreshProductListActivity.start(activity, ((Community) item).getCommunityId());
        }
    }
}
