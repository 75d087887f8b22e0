/*
 * Shows the shipping tracking records for one order, using the "orderID" extra. loadTracking
 * requests them with OrderTrackingCallback, which is built with this activity. onCreate and every
 * onResume both call it, so the first display sends two requests. trackingList is the list given
 * to the adapter, and pulling is disabled, so a reload happens only through onResume, onNewIntent
 * or reloadContent.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.OrderTracking;
import com.selvivia.android.market.ui.adapter.OrderTrackingAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvivia.android.market.util.ActivityTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流跟踪
 */
public class MineOrderDetailTrackingActivity extends BaseLoadingActivity {
	PullToRefreshListView listView;
	OrderTrackingAdapter trackingAdapter;
	private String orderId;
	protected List<OrderTracking> trackingList = new ArrayList<OrderTracking>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same "orderID" key that MineOrderDetailActivity passes through start().
		orderId = getIntent().getStringExtra("orderID");
		initListView();
		initTitle();
		showLoading();
		loadTracking();
	}

	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// Pulling is disabled, so the user cannot trigger a reload by dragging the list.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setEmptyView(emptyView);
		trackingAdapter = new OrderTrackingAdapter(activity, trackingList);
		listView.setAdapter(trackingAdapter);
	}

	private void initTitle() {
		helper.setTitle("物流详情");
	}

	private void loadTracking() {
		AppServices.getInstance().getCommerceService().loadOrderTracking(activity, new OrderTrackingCallback(this), orderId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Runs onResume's reload before the superclass call; the new intent's extras are not read,
		// so orderId stays the value from onCreate.
		onResume();
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, so loading is shown and a request is sent on each return to
		// the page.
		showLoading();
		loadTracking();
		// This only redraws the current trackingList, because the new response has not arrived
		// yet.
		trackingAdapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pull_to_refresh_list_view;
	}

	@Override
	public void onClick(View v) {
	}

	public static void start(Activity activity, String orderId) {
		Intent intent = new Intent(activity, MineOrderDetailTrackingActivity.class);
		intent.putExtra("orderID", orderId);
		activity.startActivity(intent);
		ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
	}

	@Override
	public void reloadContent() {
		// Does the same as onResume, minus the adapter refresh.
		showLoading();
		loadTracking();
	}
}
