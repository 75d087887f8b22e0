/*
 * Shows the current store's categories in a pull-to-refresh grid. Categories are requested in
 * onActivityCreated, and again whenever an EventBus map event with a "login" key arrives. The
 * answer goes to CategoryLoadCallback, while refresh and item clicks go to their own listener
 * classes, each built with this fragment. The grid adapter shares the fragment's categories list,
 * so it shows whatever that list holds when it is notified. The bus registration made in
 * onActivityCreated is undone in onDestroy.
 */
package com.selvivia.android.market.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.ApiTask;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Category;
import com.selvivia.android.market.model.entity.CategoryWrapper;
import com.selvivia.android.market.ui.base.BaseFragment;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshGridView;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentNavCategary extends BaseFragment
{
	PullToRefreshGridView gridView;
	CategoryGridAdapter categoryAdapter;

	/**
	 * Shared with the adapter by reference. Assigning a new list to this field would leave the
	 * adapter showing the old one.
	 */
	List<Category> categories = new ArrayList<Category>();
	private EventBus eventBus = EventBus.getDefault();

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Registration happens before the first load, so login events are received from this point
		// on, until onDestroy unregisters.
		eventBus.register(this);
		initGrid();
		loadCategories();
	}

	private void initGrid()
	{
		// The grid is looked up in the activity's view tree, not in the fragment's own root view.
		gridView = (PullToRefreshGridView) getActivity().findViewById(R.id.gridview);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnRefreshListener(new CategoryGridRefreshListener(this));

		categoryAdapter = new CategoryGridAdapter(activity, categories);
		gridView.setAdapter(categoryAdapter);

	}

	/**
	 * Field initializers run when the fragment is constructed, so both objects exist before
	 * initGrid and loadCategories use them.
	 */
	Callback<CategoryWrapper> categoryCallback = new CategoryLoadCallback(this);

	AdapterView.OnItemClickListener itemClickListener = new CategoryGridItemClickListener(this);

	public void loadCategories()
	{
		// The store id feeds both the request id, built from "0" and the id as strings, and the
		// request arguments, together with the same 0.
		int storeId = AppServices.getInstance().getStoreService().getStore().getStoreId();
		
		 AppServices.getInstance().getCommerceService().loadCategories(getActivity(),
		 categoryCallback, true, ApiTask.createUniqueId(0 + "", storeId +
		 ""), 0, storeId);

	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_pull_to_refresh_grid_view;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		eventBus.unregister(this);
	}

	/**
	 * Ignores any map without a "login" key; a map that has one reloads the categories.
	 */
	public void onEventMainThread(final Map<String, Object> map)
	{
		if (map.containsKey("login"))
		{
			loadCategories();
		}

	}

	/**
	 * An inner class, so getView inflates with the fragment's activity field rather than the
	 * context stored here.
	 */
	class CategoryGridAdapter extends BaseAdapter
	{

		private class ViewHolder
		{
			public TextView nameView;
			public TextView unreadView;
			public ImageView iconView;
		}

		private Context context;
		private List<Category> items;

		private ImageLoader imageLoader;
		private DisplayImageOptions displayOptions;

		public CategoryGridAdapter(Context context, List<Category> data)
		{

			this.context = context;
			imageLoader = ImageLoader.getInstance();
			displayOptions = MarketUtils.getImageOptions();
			this.items = data;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Newly inflated rows store their holder in the view tag, and recycled rows read it
			// back instead of repeating the findViewById lookups.
			ViewHolder holder = null;
			View view = convertView;

			if (view == null)
			{
				view = LayoutInflater.from(activity).inflate(R.layout.list_item_category, null);

				holder = new ViewHolder();
				holder.nameView = (TextView) view.findViewById(R.id.ModuleName);
				holder.unreadView = (TextView) view.findViewById(R.id.unread_msg_num);
				holder.iconView = (ImageView) view.findViewById(R.id.ModuleIcon);
				view.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) view.getTag();
			}

			holder.nameView.setText(items.get(position).getCategoryName());

			// Items whose module type is "empty" get a transparent icon instead of an image load.
			if ("empty".equals(items.get(position).getModuleType()))
			{
				holder.iconView.setImageResource(R.color.transparent);
			}
			else
			{
				imageLoader.displayImage(items.get(position).getImageUrl(), holder.iconView, displayOptions);
			}

			// The badge shows only for a positive count. Otherwise the entity's count is reset to
			// 0 and the badge is hidden; for example, -3 becomes 0.
			if (items.get(position).getUnReadNum() > 0)
			{
				holder.unreadView.setVisibility(View.VISIBLE);
				holder.unreadView.setText(items.get(position).getUnReadNum() + "");
			}
			else
			{
				items.get(position).setUnReadNum(0);
				holder.unreadView.setVisibility(View.GONE);
			}
			return view;
		}

	}

}
