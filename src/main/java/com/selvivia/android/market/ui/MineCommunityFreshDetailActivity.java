/*
 * Shows one fresh-food package: it takes the product id from the launching intent, builds an image
 * carousel inside a view inflated from view_ads, requests the product detail from the commerce
 * service, and submits an order once a delivery time is set. onCreate has to inflate adView before
 * initBanner and initViews run, because both reach into it. showProductImages later fills the
 * pager, the indicator dots and the auto-scroll timer. productData and deliveryTime are read but
 * never assigned in this class, so they must be set before showProductInfo runs or the buy button
 * is pressed. The callback and listener objects are each built with this activity.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;
import com.selvivia.android.market.model.entity.ProductImage;
import com.selvivia.android.market.model.entity.ProductInfo;
import com.selvivia.android.market.model.entity.ProductSku;
import com.selvivia.android.market.ui.adapter.BannerPagerAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.viewpager.view.MyViewPager;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.MarketUtils;
import com.selvivia.android.market.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import de.greenrobot.event.EventBus;

/**
 * 社区-生鲜套餐详情
 */
public class MineCommunityFreshDetailActivity extends BaseLoadingActivity implements View.OnTouchListener {
	/**
	 * Registered in onCreate and unregistered in onDestroy, so onEventMainThread is subscribed
	 * only while the activity exists.
	 */
	private EventBus eventBus = EventBus.getDefault();
	private TextView productNameView;
	private TextView priceView;
	private LinearLayout infoLayout;
	private ImageView adImageView;
	TextView titleView;
	private Button buyNowButton;

	private View adContainer;
	private RelativeLayout imageContainer;
	private RadioGroup deliveryTimeGroup;

	private View adView;
	/**
	 * Must be non-null before showProductInfo or a buy-now click; onClick also reads the first
	 * entry of its SKU list, so that list needs at least one item.
	 */
	ProductData productData;
	/**
	 * Buy-now stops with a toast while this is null or empty, so nothing is submitted without a
	 * delivery time.
	 */
	String deliveryTime;
	private String productId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnabled(true);
		// The key must match the one start() writes; if the extra is missing, productId is null
		// and is passed to loadDetail as is.
		productId = getIntent().getStringExtra("PRODUCTID");

		autoScrollHandler = new MarketUtils.WeakHandler<>(handlerCallback);
		// adView has to be inflated before initBanner, which finds its children and adds
		// the pager to it. initViews later places it inside imageRL.
		adView = inflater2.inflate(R.layout.view_ads, null);
		autoScrollHandler = new MarketUtils.WeakHandler<>(handlerCallback);
		initBanner();

		// Registering before loadDetail means the subscriber is in place before any response can
		// arrive.
		eventBus.register(this);
		initViews();
		loadDetail();
	}

	ViewPager adPager;
	private LinearLayout adLayout;

	private LinearLayout adBannerLayout;
	private LinearLayout scrollBar;
	ArrayList<ImageView> dotViews;
	/**
	 * Reset to 0 each time showProductImages installs a new adapter, matching the first dot, which
	 * is drawn as pressed.
	 */
	int currentPage;
	/**
	 * Message 0 drives the auto-scroll; showProductImages clears any pending 0 and posts a new one
	 * only when there is more than one image.
	 */
	MarketUtils.WeakHandler<MarketUtils.MessageCallback> autoScrollHandler;
	private BannerPagerAdapter adPagerAdapter;
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so handlerCallback
	 * and detailCallback already exist when onCreate and loadDetail use them.
	 */
	private MarketUtils.MessageCallback handlerCallback = new CarouselHandlerCallback(this);
	Callback<ProductDetailWrapper> detailCallback = new ProductDetailCallback(this);

	/**
	 * 添加滑动图片
	 */
	private void initBanner() {
		adView.setOnTouchListener(this);
		adPager = new MyViewPager(activity);

		adLayout = (LinearLayout) adView.findViewById(R.id.adLayout);
		// The pager is square, with both sides set to the screen width; on a 1080-pixel-wide
		// screen it is 1080 x 1080.
		adPager.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.getScreenWidth(activity), CommonUtils.getScreenWidth(activity)));

		adLayout.addView(adPager);
		scrollBar = (LinearLayout) adView.findViewById(R.id.scrollBat);
		adImageView = (ImageView) adView.findViewById(R.id.iv_ads);
		titleView = (TextView) adView.findViewById(R.id.title);
		adContainer = adView.findViewById(R.id.viewADRL);
	}

	List<ProductImage> productImages = new ArrayList<ProductImage>();

	/**
	 * A null or empty list only hides the carousel container and keeps the previous images, dots
	 * and timer, so an earlier carousel is not cleared by an empty reload.
	 */
	void showProductImages(List<ProductImage> images) {
		if (images == null || images.size() == 0) {
			adContainer.setVisibility(View.GONE);
			return;
		}
		productImages = images;
		// Old dots are removed and dotViews is replaced, so reloading images never leaves stale
		// indicators behind.
		scrollBar.removeAllViews();
		dotViews = new ArrayList<ImageView>();
		adContainer.setVisibility(View.VISIBLE);
		String title = "";
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		} else {
			titleView.setText("");
		}
		for (int i = 0; i < images.size(); i++) {
			// Dots are made only when there are two or more images; with 3 images you get 3 dots
			// with the first pressed, and with 1 image you get none and dotViews stays empty.
			if (images.size() > 1) {
				ImageView imageView = new ImageView(activity);
				imageView.setMaxHeight(4);
				imageView.setMaxWidth(4);
				if (i == 0) {// 初始默认选中第一个点
					imageView.setBackgroundResource(R.drawable.dot_pressed);
				} else {
					imageView.setBackgroundResource(R.drawable.dot_normal);
				}
				dotViews.add(imageView);
				scrollBar.addView(imageView);
			}

		}

		adPagerAdapter = new BannerPagerAdapter<ProductImage>(activity, images);
		adPager.setAdapter(adPagerAdapter);
		adPager.setOnPageChangeListener(new CarouselPageChangeListener(this));
		// Dropping a pending message 0 before posting again stops two scroll timers from stacking
		// when images are shown more than once.
		autoScrollHandler.removeMessages(0);
		currentPage = 0;
		if (images.size() > 1) {
			// The first automatic page change comes 8000 ms after the images are set.
			autoScrollHandler.sendEmptyMessageDelayed(0, 8000L);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the event is not consumed and the normal touch handling still gets it;
		// this only sets whether the pager's parents may intercept.
		switch (v.getId()) {
		case R.layout.view_ads:
			adPager.requestDisallowInterceptTouchEvent(true);// 通知其父控件，现在进行的是本控件的操作，不允许拦截
			break;
		default:
			adPager.requestDisallowInterceptTouchEvent(false);// 恢复
			break;
		}
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_community_detail;
	}

	@Override
	public void reloadContent() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		eventBus.unregister(this);
	}

	/**
	 * Gives the registered class an event method on the main thread; any map posted to it is
	 * ignored.
	 */
	public void onEventMainThread(Map<String, Object> datas) {
	}

	private void initViews() {
		helper.setTitle("套餐详情");
		imageContainer = (RelativeLayout) findViewById(R.id.imageRL);
		// adView was inflated with no parent, so it must be attached here, inside imageRL, to
		// appear on screen.
		imageContainer.addView(adView);

		productNameView = (TextView) findViewById(R.id.product_detail_name);
		priceView = (TextView) findViewById(R.id.product_detail_price);
		infoLayout = (LinearLayout) findViewById(R.id.product_detail_info_ll);
		buyNowButton = (Button) findViewById(R.id.product_detail_buy_now);
		buyNowButton.setOnClickListener(this);

		deliveryTimeGroup = (RadioGroup) findViewById(R.id.product_detail_deliveryTimeRG);
		deliveryTimeGroup.setOnCheckedChangeListener(new DeliveryDayCheckListener(this));
	}

	private void loadDetail() {
		showLoading();
		// The result goes to detailCallback; the loading state shown first is left for the
		// response handling to clear.
		AppServices.getInstance().getCommerceService().loadProductDetailById(activity, detailCallback, productId);
	}

	protected void showProductInfo() {
		productNameView.setText(productData.getProductName());
		// The price row shows only for a sale price above 0; zero or a negative value hides it.
		if (productData.getSalePrice() > 0) {
			priceView.setVisibility(View.VISIBLE);
			priceView.setText("套餐价格：" + PriceFormatter.format(productData.getSalePrice(), productData.getPrice(), productData.getPriceUnit()));
		} else {
			priceView.setVisibility(View.GONE);
		}

		buyNowButton.setOnClickListener(this);
	}

	private void showSkuInfo(ProductSku sku) {
		// Cleared first so that showing another SKU replaces the rows instead of adding to them; a
		// null info list leaves the section empty.
		infoLayout.removeAllViews();
		if (sku.getInfoList() != null) {
			int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
			for (int i = 0; i < sku.getInfoList().size(); i++) {
				ProductInfo info = sku.getInfoList().get(i);
				TextView infoView = new TextView(activity);
				// Each row reads key, full-width colon, value; key A with value B shows as "A：B".
				infoView.setText(info.getKey() + "：" + info.getValue());
				infoView.setPadding(padding, 0, padding, padding);
				infoLayout.addView(infoView);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_detail_buy_now:
			if (TextUtils.isEmpty(deliveryTime)) {
				CommonUtils.showErrorToast(activity, "请选择配送时间！");
				return;
			}
			showLoadingState();
			// Always orders quantity 1 of the first SKU, as "productId:skuId:1"; product 12 with
			// SKU 34 gives "12:34:1".
			String quantity = productData.getProductId() + ":" + productData.getSkuList().get(0).getSkuId() + ":1";
			AppServices.getInstance().getCommerceService().confirmOrder(activity, new SubmitOrderCallback(this), productData.getProductId(), quantity, 3);
			break;
		}
	}

	/**
	 * Launches only when productId parses as an int of 0 or more: "42" opens the page, while "abc"
	 * (id stays -1) and "-5" do nothing; the original string, not the parsed int, goes into the
	 * intent.
	 */
	public static void start(Activity activity, String productId) {
		int id = -1;
		try {
			id = Integer.valueOf(productId);
		} catch (Exception e) {

		}
		if (id >= 0) {
			Intent intent = new Intent(activity, MineCommunityFreshDetailActivity.class);
			intent.putExtra("PRODUCTID", productId);
			activity.startActivity(intent);
			ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
		}
	}
}
