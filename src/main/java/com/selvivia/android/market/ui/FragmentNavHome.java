/*
 * Builds the home screen: a pull-to-refresh product list whose header is an advertisement banner.
 * onActivityCreated registers a receiver for "CHANGE_STORE" broadcasts, inflates the banner header
 * and creates the banner tick handler. It then sets up the list and pager and requests the index
 * activity list and the store's advertisements; the callback classes get this fragment to report
 * back, for example into showAds. The banner advances through a weak handler whose delay comes
 * from each advertisement's duration. refreshAll repeats both loads, while a store change reloads
 * only the activity list.
 */
package com.selvivia.android.market.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.AdvertisementEntity;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.ui.adapter.BannerPagerAdapter;
import com.selvivia.android.market.ui.adapter.HomeProductAdapter;
import com.selvivia.android.market.ui.base.BaseFragment;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvivia.android.market.ui.widget.viewpager.view.MyViewPager;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.DateUtils;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */

public class FragmentNavHome extends BaseFragment implements View.OnTouchListener
{

	PullToRefreshListView listView;

	HomeProductAdapter productAdapter;
	protected List<ProductData> products;
	private BannerPagerAdapter adPagerAdapter;

	List<AdvertisementEntity> advertisements = new ArrayList<AdvertisementEntity>();
	private LinearLayout scrollBar;
	private View menuLayout;
	private View adContainer;
	private View adHeader;
	private View contentView;

	private LinearLayout adLayout;
	ViewPager adPager;
	ArrayList<ImageView> dotViews;
	private ImageView adImage;
	TextView titleView;
	/**
	 * Shared with productAdapter by reference and emptied at the start of each activity-list load.
	 */
	List<ProductData> productList = new ArrayList<ProductData>();
	private LinearLayout menuContainer;
	private DisplayImageOptions imageOptions;

	int currentPage;
	MarketUtils.WeakHandler<MarketUtils.MessageCallback> adHandler;
	/**
	 * Stops the banner header from being added to the list a second time if onActivityCreated runs
	 * again on the same instance.
	 */
	private boolean headerAdded;

	private StoreChangeReceiver storeReceiver;

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Undoes the registration made in onActivityCreated; unregistering a receiver that was
		// never registered throws.
		activity.unregisterReceiver(storeReceiver);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		 // Starts a new MessageThread on every resume.
		 new MessageThread(this).start();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		storeReceiver = new StoreChangeReceiver();
		final IntentFilter first = new IntentFilter("CHANGE_STORE");
		getActivity().registerReceiver(storeReceiver, first);

		adHeader = inflater.inflate(R.layout.view_ads, null);

		// bannerTickCallback is a field initializer, so it is already set when the handler is built
		// here.
		adHandler = new MarketUtils.WeakHandler<MarketUtils.MessageCallback>(bannerTickCallback);

		// initListView and initAdPager must run before the adapter is set and the header added,
		// since they create listView and fill in the header's views.
		initListView();
		initAdPager();

		productAdapter = new HomeProductAdapter(activity, productList);
		listView.setAdapter(productAdapter);
		if (!headerAdded)
		{
			((ListView) listView.getRefreshableView()).addHeaderView(adHeader);
			headerAdded = true;
		}

		loadActivityList();
		loadAdvertisements();

	}

	private void loadActivityList()
	{
		// Emptying the list first means each reload, including one triggered by a store change,
		// drops the old rows.
		productList.clear();
		AppServices.getInstance().getCommerceService().loadIndexActivities(activity, new ActivityListCallback(this));

	}

	protected void loadFirstPageProducts()
	{
		AppServices.getInstance().getCommerceService()
				.loadProductsByCategory(activity, new FirstPageProductCallback(this), 100);
	}

	final void loadMoreProducts()
	{
		// noMore comes from the base class. Once it is set, further load-more requests are
		// skipped.
		if (!noMore)
		{
			AppServices.getInstance().getCommerceService().loadFeaturedProducts(activity,
					new NextPageProductCallback(this));
		}
	}

	private void initAdPager()
	{
		adHeader.setOnTouchListener(this);
		adPager = new MyViewPager(activity);
		adLayout = (LinearLayout) adHeader.findViewById(R.id.adLayout);
		// Sizes the banner at a 225:90 width-to-height ratio. For example, a 720-pixel screen
		// gives a height of 720 * 90 / 225 = 288.
		adPager.setLayoutParams(new ViewGroup.LayoutParams(
				CommonUtils.getScreenWidth(activity), CommonUtils.getScreenWidth(activity) * 90 / 225));
		adLayout.addView(adPager);
		scrollBar = (LinearLayout) adHeader.findViewById(R.id.scrollBat);
		adImage = (ImageView) adHeader.findViewById(R.id.iv_ads);
		
		titleView = (TextView) adHeader.findViewById(R.id.title);
		menuLayout = adHeader.findViewById(R.id.main_menu_tablelayout_LL);

		adContainer = adHeader.findViewById(R.id.viewADRL);
	}

	private void loadAdvertisements()
	{
		int storeId = AppServices.getInstance().getStoreService().getStore().getStoreId();
		AppServices.getInstance().getAdvertisementService().loadAdvertisements(activity, new AdvertCallback(this), 1, storeId);

	}

	/**
	 * 展示广告图片
	 * 
	 * @param ads
	 */
	final void showAds(final List<AdvertisementEntity> ads)
	{
		// With no ads, pending ticks are cancelled and the whole banner area is hidden.
		if (ads == null || ads.size() == 0)
		{
			adHandler.removeMessages(0);
			adContainer.setVisibility(View.GONE);
			return;
		}
		else
		{
			// Keeps the list so later ticks and the title refer to the ads now shown.
			this.advertisements = ads;
			// The dot indicators are rebuilt from scratch on every call.
			scrollBar.removeAllViews();
			dotViews = new ArrayList<ImageView>();

			adContainer.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(this.advertisements.get(0).getContent()))
			{
				titleView.setText(this.advertisements.get(0).getContent());
			}
			else
			{
				titleView.setText("");
			}

			for (int i = 0; i < ads.size(); i++)
			{
				// A single ad gets no dots. With several ads, the first dot starts in the pressed
				// style.
				if (ads.size() > 1)
				{
					ImageView dotView = new ImageView(this.activity);
					dotView.setMaxHeight(4);
					dotView.setMaxWidth(4);
					if (i == 0)
					{
						dotView.setBackgroundResource(R.drawable.dot_pressed);
					}
					else
					{
						dotView.setBackgroundResource(R.drawable.dot_normal);
					}

					dotViews.add(dotView);
					scrollBar.addView(dotView);
				}
			}

			adPagerAdapter = new BannerPagerAdapter<AdvertisementEntity>(this.activity, ads);
			adPager.setAdapter(adPagerAdapter);
			adPager.setOnPageChangeListener(new AdvertPageChangeListener(this));

			// The old tick is removed before currentPage is reset, so a timer from an earlier set
			// cannot advance the new one.
			adHandler.removeMessages(0);
			currentPage = 0;

			if (ads.size() > 1)
			{
				// The duration is in seconds, so 5 becomes 5000 ms. The rotation starts only when
				// there is more than one ad.
				adHandler.sendEmptyMessageDelayed(0,
						this.advertisements.get(currentPage).getDurationTime() * 1000);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// On the matching case the pager keeps the touch from its parents; otherwise parents may
		// intercept. Returning false leaves the event to normal handling.
		switch (v.getId())
		{
		case R.layout.view_ads:
			adPager.requestDisallowInterceptTouchEvent(true);
			break;
		default:
			adPager.requestDisallowInterceptTouchEvent(false);
			break;
		}
		return false;
	}

	private void initListView()
	{
		// rootView and listNextView come from the base class; the footer is the list's "next page"
		// view.
		listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		((ListView) listView.getRefreshableView()).addFooterView(listNextView);
		listView.setLastUpdatedLabel("最近更新：" + DateUtils.getCurrentTimeString());
		listView.setOnRefreshListener(new HomeListRefreshListener(this));
		listView.setOnLoadMoreListener(new HomeLoadMoreListener(this));

	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_fragment_home;
	}

	public void refreshAll()
	{
		loadActivityList();
		loadAdvertisements();
	}

	private class StoreChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A store change reloads only the activity list; the advertisements are not requested
			// again here.
			loadActivityList();
		}
	}

	protected ArrayList<AdvertisementEntity> ads = new ArrayList<AdvertisementEntity>();

	@SuppressLint("HandlerLeak")
	public Handler handler = new NavHomeHandler(this);

	private MarketUtils.MessageCallback bannerTickCallback = new AdvertBannerHandler(this);

}
