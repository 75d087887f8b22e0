/*
 * Shows the user's orders filtered by a status tab. refreshOrders resets the list and requests the
 * orders for currentStatus, and loadMoreOrders requests the next part without a status argument.
 * Tab changes, pull-to-refresh, reaching the last item and row clicks are handled by listener
 * classes built with this activity. orders is the list handed to OrderAdapter.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Order;
import com.selvivia.android.market.ui.adapter.OrderAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvivia.android.market.util.ActivityTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MineOrderActivity extends BaseLoadingActivity {
	private RadioGroup statusGroup;
	PullToRefreshListView orderListView;
	OrderAdapter orderAdapter;

	/**
	 * Tab status codes. currentStatus starts at 0 (all, as the 全部 tab) and is the value passed to getOrders.
	 */
	int statusUnpaid = 1;
	int statusUnshipped = 2;
	int statusShipped = 3;
	int statusReceived = 4;
	int statusAll = 0;
	/**
	 * refreshOrders sends this value; it starts at statusAll, so the first load asks for status 0.
	 */
	int currentStatus = statusAll;
	
	List<Order> orders = new ArrayList<Order>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		showLoading();
		refreshOrders();
	}

	private void initViews() {
		helper.setTitle(R.string.mine_order);
		statusGroup = (RadioGroup) findViewById(R.id.orderRG);
		// checkedChangeListener is declared further down, but as a field initializer it is already
		// assigned when the activity is constructed, so it is not null here.
		statusGroup.setOnCheckedChangeListener(checkedChangeListener);
		orderListView = (PullToRefreshListView) findViewById(R.id.order_list);
		((ListView) orderListView.getRefreshableView()).addFooterView(listNextView);
		orderAdapter = new OrderAdapter(activity, orders);
		orderListView.setAdapter(orderAdapter);
		// emptyView comes from the base class and is shown when the list has no rows.
		orderListView.setEmptyView(emptyView);
		orderListView.setOnRefreshListener(new MineOrderRefreshListener(this));
		orderListView.setOnLastItemVisibleListener(new MineOrderLoadMoreListener(this));
		orderListView.setOnItemClickListener(new MineOrderItemClickListener(this));
	}

	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new MineOrderTabCheckListener(this);

	@Override
	public void onClick(View v) {
	}

	protected void refreshOrders() {
		// The pull list state is reset before each status request, so a refresh begins from a
		// clean list state.
		orderListView.resetState();
		AppServices.getInstance().getCommerceService().loadMineOrders(activity, new MineOrderRefreshCallback(this), currentStatus);
	}

	protected void loadMoreOrders() {
		// Unlike refreshOrders, this request passes no status and uses its own load-more callback.
		AppServices.getInstance().getCommerceService().loadMineOrdersAll(activity, new MineOrderLoadMoreCallback(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mine_order;
	}

	@Override
	public void reloadContent() {
		// Unlike onCreate, this reload does not call showLoading first.
		refreshOrders();
	}

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, MineOrderActivity.class));
		ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
	}
}
