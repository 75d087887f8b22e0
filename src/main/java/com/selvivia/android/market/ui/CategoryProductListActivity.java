/*
 * Shows a category's products in a list with a price-sort toggle and, when a static category list
 * was supplied, a button for picking another category. onCreate reads the category id and title,
 * builds the views and requests the first page through the commerce service with productsCallback.
 * The price toggle, a category chosen in CategoryTabActivity and a login event each repeat that
 * request with the current categoryId and sortOrder. Reaching the last row asks for more items
 * through loadMoreProducts and appendCallback. Rows are bound from the products list, which the
 * adapter holds by reference.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Category;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.ActivityTransition.TransitionType;
import com.selvivia.android.market.util.MarketUtils;
import com.selvivia.android.market.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import de.greenrobot.event.EventBus;

public class CategoryProductListActivity extends BaseLoadingActivity {

	private TextView priceSortView;
	private TextView categorySortView;

	private int categoryId;
	private String title;

	private PullToRefreshListView listView;
	private EventBus eventBus = EventBus.getDefault();
	/**
	 * Built over the same products list instance that this activity holds.
	 */
	CategoryProductListActivity.ProductAdapter adapter;
	List<ProductData> products = new ArrayList<ProductData>();
	/**
	 * Takes the value 1 or 2: onClick flips it, loadProducts sends it with the request, and
	 * applyPriceSort shows the up arrow for 1 and the down arrow for 2.
	 */
	private int sortOrder = 1;
	/**
	 * Static, so it is set by startWithCategories and left unchanged by a plain start(), which
	 * means it can carry over from an earlier launch.
	 */
	private static List<Category> categories;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.categoryId = getIntent().getIntExtra("CATEGORYID", -1);
		this.title = getIntent().getStringExtra("TITLE");
		this.eventBus.register(this);
		initViews();
		showLoading();
		loadProducts();
	}

	private void initViews() {

		if (TextUtils.isEmpty(title)) {
			// A missing or empty title falls back to the default category label.
			title = "分类";
		}

		helper.setTitle(title);
		this.categorySortView = ((TextView) findViewById(R.id.byCategory));
		this.categorySortView.setOnClickListener(this);

		// The category button shows only for a non-empty list; a null or empty list hides it.
		if (categories != null && categories.size() > 0) {
			categorySortView.setVisibility(View.VISIBLE);
		} else {
			categorySortView.setVisibility(View.GONE);
		}

		this.priceSortView = ((TextView) findViewById(R.id.byPrice));
		this.priceSortView.setOnClickListener(this);

		this.listView = ((PullToRefreshListView) findViewById(R.id.list));
		this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
		// Showing the last row triggers CategoryLoadMoreListener.
		this.listView.setOnLastItemVisibleListener(new CategoryLoadMoreListener(this));
		this.adapter = new ProductAdapter(this.activity, this.products);
		this.listView.setAdapter(adapter);
		((ListView) listView.getRefreshableView()).addFooterView(this.listNextView);
	}

	/**
	 * Colours the price header, picks the arrow from sortOrder and reloads from the first page.
	 * For example, the first tap flips 1 to 2, so the down arrow shows and the request carries 2.
	 */
	private void applyPriceSort() {

		priceSortView.setTextColor(getResources().getColor(R.color.app_red));
		if (sortOrder == 1) {
			priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_category_up, 0);
		} else
			priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_category_down, 0);

		showLoadingState();
		loadProducts();
	}

	private void loadProducts() {
		// This method uses productsCallback, the fresh-page callback, and never appendCallback.
		Callback<ProductListWrapper> callback = this.productsCallback;
		AppServices.getInstance().getCommerceService()
				.loadProductsPage(this.activity, callback, categoryId, sortOrder);
	}

	/**
	 * productsCallback handles a fresh page; appendCallback below handles extra items.
	 */
	Callback<ProductListWrapper> productsCallback = new CategoryProductListCallback(
			this);
	Callback<ProductListWrapper> appendCallback = new CategoryProductAppendCallback(
			this);

	final void loadMoreProducts() {
		Callback<ProductListWrapper> callback = this.appendCallback;
		// Unlike loadProducts, this request passes neither categoryId nor sortOrder.
		AppServices.getInstance().getCommerceService().loadNewProducts(this.activity, callback);
	}

	@Override
	public void reloadContent() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_category;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.eventBus.unregister(this);
	}

	public void onEventMainThread(Map<String, Object> event) {
		// Only events that carry a "login" key reload the list; other Map events are ignored.
		if(event.containsKey("login")) {
			loadProducts();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.byCategory:
			// Sends the static categories and expects the choice back through onActivityResult
			// under REQUEST_FOR_CATEGORY.
			CategoryTabActivity.start(activity, categories, CategoryProductListActivity.REQUEST_FOR_CATEGORY);

			break;
		case R.id.byPrice:
			// Toggles between 1 and 2, for example 1 to 2 on the first tap and back to 1 on the
			// next.
			sortOrder = sortOrder == 1 ? 2 : 1;
			this.applyPriceSort();

			break;
		default:
			break;
		}
	}

	final static int REQUEST_FOR_CATEGORY = 1014;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only an OK result for this request is handled, so cancelling keeps the current category.
		// A missing CategoryId keeps the old id, while a missing Title sets the title to null.
		if (requestCode == REQUEST_FOR_CATEGORY && resultCode == RESULT_OK) {
			title = data.getStringExtra("Title");
			categoryId = data.getIntExtra("CategoryId", categoryId);
			helper.setTitle(title);
			showLoadingState();
			loadProducts();
		} 
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static void start(Activity activity, int categoryId, String title) {
		Intent intent = new Intent(activity, CategoryProductListActivity.class);
		intent.putExtra("CATEGORYID", categoryId);
		intent.putExtra("TITLE", title);
		activity.startActivity(intent);
		ActivityTransition
				.applyTransition(activity, TransitionType.PUSH_LEFT);
	}

	public static void startWithCategories(Activity activity, int categoryId,
			String title, List<Category> categories) {
		Intent intent = new Intent(activity, CategoryProductListActivity.class);
		intent.putExtra("CATEGORYID", categoryId);
		intent.putExtra("TITLE", title);

		// Assigned before startActivity so that initViews in the new activity sees the list when
		// it decides whether to show the category button.
		CategoryProductListActivity.categories = categories;

		activity.startActivity(intent);
		ActivityTransition
				.applyTransition(activity, TransitionType.PUSH_LEFT);
	}

	class ProductAdapter extends BaseAdapter {

		private ImageLoader imageLoader;
		private DisplayImageOptions displayOptions;
		Activity activity;
		List<ProductData> products;

		public ProductAdapter(Activity activity, List<ProductData> products) {
			this.activity = activity;
			this.imageLoader = ImageLoader.getInstance();
			this.displayOptions = MarketUtils.getImageOptions();
			this.products = products;
		}

		@Override
		public int getCount() {
			// A null list shows an empty list instead of throwing.
			if (this.products == null) {
				return 0;
			}
			return this.products.size();
		}

		@Override
		public Object getItem(int position) {
			return this.products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(
						CategoryProductListActivity.this.activity).inflate(
						R.layout.list_item_product, null);
				holder = new ViewHolder();
				holder.itemView = convertView
						.findViewById(R.id.product_list_item);
				holder.imageView = ((ImageView) convertView
						.findViewById(R.id.product_list_image));
				holder.titleView = ((TextView) convertView
						.findViewById(R.id.product_list_title));
				holder.priceView = ((TextView) convertView
						.findViewById(R.id.product_list_price));
				holder.activityImageView = ((ImageView) convertView
						.findViewById(R.id.product_list_activity));
				holder.addCartView = convertView
						.findViewById(R.id.product_list_add_shoppingcart);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ProductData product = this.products.get(position);
			String imageUrl = product.getProductImage();
			// An empty URL shows the placeholder, so a recycled row drops the earlier product's
			// image.
			if (!TextUtils.isEmpty(imageUrl)) {
				// Uses the activity's imageLoader with the small-image options.
				CategoryProductListActivity.this.imageLoader.displayImage(
						imageUrl, holder.imageView,
						MarketUtils.getSmallImageOptions());
			} else {
				// Cancels any pending load so that a late image for the recycled row's earlier
				// product can't replace the placeholder.
				CategoryProductListActivity.this.imageLoader.cancelDisplayTask(holder.imageView);
				holder.imageView.setImageResource(R.drawable.bg_image_small);
			}
			holder.titleView.setText(product.getProductName());

			holder.priceView.setText(PriceFormatter.format(
					product.getSalePrice(), product.getPrice(),
					product.getPriceUnit()));
			// The activity badge shows for any non-zero activity value.
			holder.activityImageView
					.setVisibility(product.getActivity() != 0 ? View.VISIBLE
							: View.GONE);
			// The position tags let the click listeners tell which product the row or its cart
			// button belongs to.
			holder.itemView.setTag(position);
			holder.addCartView.setTag(position);
			// New listener objects are created on every bind, for both the row and the add-to-cart
			// view.
			holder.itemView.setOnClickListener(new ProductItemClickListener(
					this));
			holder.addCartView.setOnClickListener(new AddToCartClickListener(
					this));
			return convertView;
		}

		private class ViewHolder {
			public View itemView;
			public ImageView imageView;
			public TextView titleView;
			public TextView priceView;
			public ImageView activityImageView;
			public View addCartView;
		}
	}
}
