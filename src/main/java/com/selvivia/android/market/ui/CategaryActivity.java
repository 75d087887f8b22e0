/*
 * Lists category names from a static list that startWithCategories fills before launching, with
 * the title taken from the launch intent. The adapter keeps the list reference it receives in
 * initViews rather than copying it. Item taps go to CategoryItemClickListener, and pull-to-refresh
 * is turned off. The activity stays registered with the default EventBus from onCreate to
 * onDestroy, and every Map event posted to it calls loadData on the main thread.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.Category;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.ActivityTransition.TransitionType;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import de.greenrobot.event.EventBus;

public class CategaryActivity extends BaseLoadingActivity {
	private CategoryAdapter adapter;

	private int categoryId;

	private String title;

	/**
	 * These lists are static, so they outlive any one instance: each startWithCategories call
	 * replaces them, and a plain start() shows whatever list the last call left, or the empty list
	 * created at class load.
	 */
	static List<Category> topCategories = new ArrayList<Category>();
	static List<Category> subCategories = new ArrayList<Category>();
	private EventBus eventBus = EventBus.getDefault();

	private PullToRefreshListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Becomes -1 when the intent has no CATEGORYID, as with startWithCategories.
		this.categoryId = getIntent().getIntExtra("CATEGORYID", -1);
		// Null when the intent carries no TITLE.
		this.title = getIntent().getStringExtra("TITLE");
		// Paired with eventBus.unregister(this) in onDestroy.
		this.eventBus.register(this);
		initViews();
	}

	private void initViews() {
		helper.setTitle(this.title);
		this.listView = ((PullToRefreshListView) findViewById(R.id.list));
		// Disabled so the list offers no pull gestures.
		this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
		this.listView.setOnItemClickListener(new CategoryItemClickListener(this));

		// The adapter holds the list the static field points to at this moment, so a later
		// startWithCategories that assigns a new list leaves this adapter's rows unchanged.
		this.adapter = new CategoryAdapter(this.activity, topCategories);
		this.listView.setAdapter(this.adapter);
	}

	public void loadData() {
	}

	@Override
	public void reloadContent() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pull_to_refresh_list_view;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and matches the register call in onCreate; without it the bus
		// would keep a reference to the finished activity.
		this.eventBus.unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for any posted Map, whatever its keys.
	 */
	public void onEventMainThread(Map<String, Object> event) {
		loadData();
	}

	public static void start(Activity activity, int categoryId, String title) {
		Intent intent = new Intent(activity, CategaryActivity.class);
		intent.putExtra("CATEGORYID", categoryId);
		intent.putExtra("TITLE", title);
		activity.startActivity(intent);
		ActivityTransition
				.applyTransition(activity, TransitionType.PUSH_LEFT);
	}

	public static void startWithCategories(Activity activity,
			List<Category> categories, String title,
			List<Category> subCategories) {
		Intent intent = new Intent(activity, CategaryActivity.class);
		intent.putExtra("TITLE", title);
		// Class-qualified because the parameter of the same name shadows the static field.
		CategaryActivity.subCategories = subCategories;
		// Both lists are assigned before startActivity, so onCreate in the new activity reads the
		// new list when it builds the adapter.
		topCategories = categories;
		activity.startActivity(intent);
		ActivityTransition
				.applyTransition(activity, TransitionType.PUSH_LEFT);
	}

	private class CategoryAdapter extends BaseAdapter {
		private Context context;
		private List<Category> categories;
		private ImageLoader imageLoader;
		private DisplayImageOptions displayOptions;

		public CategoryAdapter(Context context, List<Category> categoryList) {
			this.context = context;
			this.imageLoader = ImageLoader.getInstance();
			this.displayOptions = MarketUtils.getImageOptions();
			this.categories = categoryList;
		}

		@Override
		public int getCount() {
			// A null list stored by startWithCategories would make this throw.
			return this.categories.size();
		}

		@Override
		public Object getItem(int position) {
			return this.categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// Inflated with no parent view; rows are recycled through the ViewHolder stored in
				// the view's tag.
				convertView = LayoutInflater.from(CategaryActivity.this.activity).inflate(
						R.layout.list_item_category_simple, null);
				holder = new ViewHolder();
				holder.nameText = ((TextView) convertView
						.findViewById(R.id.name));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only the category name is set on the row.
			holder.nameText.setText(this.categories.get(position)
					.getCategoryName());

			return convertView;
		}

		private class ViewHolder {
			public TextView nameText;

			private ViewHolder() {
			}
		}
	}
}
