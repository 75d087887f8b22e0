/*
 * Runs the product search screen. Typing in the SearchBar is debounced and passed to
 * SearchTextWatcher, and searchProduct sends the text to the commerce service with searchCallback.
 * Rows come from products, the list the ProductListAdapter is built over. Reaching the last
 * visible row calls SearchLoadMoreListener, and a separate moreCallback is kept for follow-up
 * results. The cancel button and the back key both end in onBackPressed, which closes the soft
 * keyboard before leaving.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.ui.adapter.ProductListAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.SearchBar;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.DebounceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 */
public class SearchProductActivity extends BaseLoadingActivity {
	PullToRefreshListView searchListView;
	EditText searchEditText;
	ProductListAdapter productAdapter;
	/**
	 * The adapter is built over this same list object in initViews, so a reassigned list would not
	 * reach the list view; change it in place.
	 */
	List<ProductData> products = new ArrayList<ProductData>();

	/**
	 * Both callbacks are created once per activity and passed on every request rather than built
	 * per call.
	 */
	Callback<ProductListWrapper> searchCallback = new SearchProductCallback(this);
	Callback<ProductListWrapper> moreCallback = new SearchProductMoreCallback(this);

	private FrameLayout contentFrame;
	private SearchBar searchBar;
	private InputMethodManager inputMethodManager;

	private int enterType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnabled(true);
		// Defaults to 0 when the launcher passed no "entertype" extra.
		enterType = getIntent().getIntExtra("entertype" , 0) ;
		initViews();
		initGestureDetector();
	}

	private void initViews() {
		helper.reset();

		contentFrame = (FrameLayout) findViewById(android.R.id.content);
		searchBar = (SearchBar) findViewById(R.id.edit_search);
		searchEditText = searchBar.getEditText();
		searchListView = (PullToRefreshListView) findViewById(R.id.search_list);
		// The activity itself is the cancel listener, so a cancel tap arrives in onClick as
		// R.id.btn_cancel.
		searchBar.setCancelListener(this);
		searchBar.setVoiceMode(false);

		// 输入停止 500ms 后再触发搜索
		searchBar.setTextWatcher(new DebounceListener(new SearchTextWatcher(this), 500L));
		inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

		((ListView) searchListView.getRefreshableView()).addFooterView(listNextView);
		searchListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// The list starts hidden, and the list shows emptyView whenever the adapter has no rows.
		searchListView.setVisibility(View.GONE);
		searchListView.setEmptyView(emptyView);

		searchListView
				.setOnLastItemVisibleListener(new SearchLoadMoreListener(this));
		searchListView
				.setOnItemClickListener(new SearchItemClickListener(this));

		productAdapter = new ProductListAdapter(activity, products);
		searchListView.setAdapter(productAdapter);
	}

	private void initGestureDetector() {
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard before finishing; with these flags it stays up if it was shown
		// explicitly or with SHOW_FORCED.
		inputMethodManager.hideSoftInputFromWindow(searchBar.getWindowToken(),
				InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	void searchProduct(String text) {
		// Results come back through searchCallback, not as a return value.
		AppServices.getInstance().getCommerceService().searchProducts(activity, searchCallback, text);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search_product;
	}

	@Override
	public void reloadContent() {
	}

	/**
	 * The type is stored under "entertype", the key onCreate reads back.
	 */
	public static void launch(Activity context , int type) {
		Intent intent = new Intent(context, SearchProductActivity.class);
		intent.putExtra("entertype" , type);
		context.startActivity(intent);
		ActivityTransition.applyTransition(context, ActivityTransition.TransitionType.PUSH_LEFT);
	}
}
