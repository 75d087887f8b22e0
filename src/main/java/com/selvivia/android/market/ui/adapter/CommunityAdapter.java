/*
 * Shows each Community's name in a list_item_community row through BaseListAdapter. getViewIds
 * names the single view that bindItem fills as index 0.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.Community;
import com.selvivia.android.market.ui.adapter.base.BaseListAdapter;

import java.util.Collection;

public class CommunityAdapter extends BaseListAdapter<Community> {

    public CommunityAdapter(Activity activity, Collection<Community> elements) {
        super(activity, R.layout.list_item_community);
        setItems(elements);
    }

    @Override
    protected int[] getViewIds() {
        // Index 0 in setText refers to the first id in this array.
        return new int[]{R.id.name};
    }

    @Override
    protected void bindItem(int position, Community element) {
        setText(0, element.getName());

    }
}
