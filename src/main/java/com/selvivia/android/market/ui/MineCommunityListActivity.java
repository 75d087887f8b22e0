/*
 * Shows the list of community services to choose from. The list is built in memory, with no
 * network request, and holds a single entry, 生鲜定制, with id 1. Pull-to-refresh is turned off. Item
 * taps go to MineCommunityItemClickListener, which is built with this activity.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.Community;
import com.selvivia.android.market.ui.adapter.CommunityAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvivia.android.market.util.ActivityTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区选择列表
 */
public class MineCommunityListActivity extends BaseLoadingActivity {
	private PullToRefreshListView listView;
	private CommunityAdapter communityAdapter;
	private TextView titleView;

	private View loadingView3;
	private View errorView;

	protected List<Community> communities = new ArrayList<Community>();
	private int pageIndex = 1;
	private int totalCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first: it creates communityAdapter, which loadCommunities fills.
		initViews();
		loadCommunities();
	}

	private void initViews() {
		helper.setTitle(R.string.shenghuozhuli);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		communityAdapter = new CommunityAdapter(activity, communities);
		listView.setAdapter(communityAdapter);
		// Pulling is disabled because the contents are fixed in code and there is nothing to
		// refresh.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		((ListView) listView.getRefreshableView()).setOnItemClickListener(new MineCommunityItemClickListener(this));
	}

	private void loadCommunities() {
		// Clearing first means repeated calls still leave exactly one entry, with no duplicates.
		communities.clear();
		Community community = new Community();
		community.setName("生鲜定制");
		// 点击时以 id 作套餐类型（freshproductlist 的 typeid）：1 为生鲜
		community.setCommunityId(1);
		communities.add(community);
		
		// The same list the adapter was built with is handed back to it, so the adapter shows the
		// entry just added.
		communityAdapter.setItems(communities);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_community_list;
	}

	@Override
	public void reloadContent() {
	}

	/**
	 * Needs no extras, because the list does not depend on any input.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, MineCommunityListActivity.class);
		activity.startActivity(intent);
		ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
	}

}
