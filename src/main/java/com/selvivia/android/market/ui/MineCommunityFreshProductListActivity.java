/*
 * Lists the fresh-food packages of one type. typeId comes from the intent and is the argument to
 * loadProductList, which fills the list through ProductListReloadCallback. Pull-to-refresh,
 * reaching the last item and item clicks go to listener classes built with this activity. Loading
 * more uses a separate request and callback.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.ui.adapter.FreshProductAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvivia.android.market.util.ActivityTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区-生鲜-选择套餐
 */
public class MineCommunityFreshProductListActivity extends BaseLoadingActivity {
	PullToRefreshListView listView;
	FreshProductAdapter listAdapter;
	private View footerView;

	private TextView titleView;
	private int typeId;
	protected List<ProductData> productList = new ArrayList<ProductData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to -1 when the extra is missing, and that value is still passed to
		// loadProductsByBrand.
		typeId = getIntent().getIntExtra("typeId", -1);
		initViews();
		initListeners();
		// The loading state is shown before the first request, as reloadContent also does before
		// reloading.
		showLoading();
		loadProductList();
	}

	private void initViews() {
		helper.setTitle("选择套餐");
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listAdapter = new FreshProductAdapter(activity, productList);
		listView.setAdapter(listAdapter);
		((ListView) listView.getRefreshableView()).addFooterView(listNextView);
		listView.setOnRefreshListener(new ProductListRefreshListener(this));
		listView.setOnLastItemVisibleListener(new ProductListLoadMoreListener(this));
		((ListView) listView.getRefreshableView()).setOnItemClickListener(new ProductListItemClickListener(this));
	}

	protected void loadMoreProducts() {
		// The next page comes from the recommended products with its own callback, not through
		// the by-type load.
		AppServices.getInstance().getCommerceService().loadProductsRecommended(activity, new ProductListMoreCallback(this));
	}

	private void initListeners() {
	}

	/**
	 * The first load and reloadContent both go through here with a reload callback, separate from
	 * the callback that loadMoreProducts uses.
	 */
	final void loadProductList() {
		AppServices.getInstance().getCommerceService().loadProductsByBrand(activity, new ProductListReloadCallback(this), typeId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pull_to_refresh_list_view;
	}

	@Override
	public void reloadContent() {
		showLoading();
		loadProductList();
	}

	/**
	 * typeId is carried under the "typeId" key, which onCreate reads back with -1 as the default.
	 */
	public static void start(Activity activity, int typeId) {
		Intent intent = new Intent(activity, MineCommunityFreshProductListActivity.class);
		intent.putExtra("typeId", typeId);
		activity.startActivity(intent);
		ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
	}
}
