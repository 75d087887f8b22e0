/*
 * Lets the user pick a store near their position. onCreate configures the app-wide Baidu
 * LocationClient, fills the list with one placeholder row reading "正在定位..." and starts locating.
 * On a fix, LocationReceiver builds an AddressEntity, sets locationResolved, asks the commerce
 * service for nearby stores through storeCallback and stops the client. Tapping row 0 before a fix
 * only retries locating. Any other tap, or row 0 after a fix, saves that store, sets RESULT_OK and
 * closes the screen. onStop pauses locating, and onRestart resumes it while no fix has arrived.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.google.gson.Gson;
import com.selvivia.android.market.MyApplication;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.AddressEntity;
import com.selvivia.android.market.model.entity.Store;
import com.selvivia.android.market.model.entity.StoreWrapper;
import com.selvivia.android.market.ui.adapter.StoreListAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchStoreActivity extends BaseLoadingActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	StickyListHeadersListView cityListView;
	StoreListAdapter cityAdapter;
	WindowManager windowManager;
	View contentView;

	/**
	 * This client comes from MyApplication, so the options set in onCreate change that one shared
	 * client.
	 */
	private LocationClient locationClient;

	/**
	 * Set by the location callback; it gates the restart in onRestart and what a row-0 tap does in
	 * onItemClick.
	 */
	boolean  locationResolved;
	
	private LocationReceiver locationListener;
	
	List<Store> stores = new ArrayList<Store>();
	/**
	 * Used as the row-0 placeholder; initStoreList gives it the "正在定位..." name and a "!" pinyin.
	 */
	Store currentStore = new Store();
	AddressEntity currentAddress;
	
	boolean locating = true;
	/**
	 * Read from the "isFrist" extra; when true, picking a store also opens MainActivity.
	 */
	boolean isFirst;
	boolean isRegister;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnabled(true);
		locationClient = ((MyApplication) getApplication()).locationClient;
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02");// 返回 gcj02 坐标
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5秒
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		// 标题
		helper.setTitle(R.string.switch_store);
		initStoreList();
		readIntentExtras();
	}
	@Override
	protected void onStop() {
		locationClient.stop();
		super.onStop();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Polling stopped in onStop goes on until the first fix.
		if (!locationResolved) {
			locationClient.start();
		}
	}
	/**
	 * Besides reading extras it shows the loading state and starts locating, and it runs after
	 * initStoreList so the placeholder row already exists.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		isFirst = intent.getBooleanExtra("isFrist",false);
		isRegister = intent.getBooleanExtra("isRegister",false);
		showLoading();
		startLocation();
	}
	/**
	 * Called from readIntentExtras, reloadContent and a tap on row 0 before a fix; only the
	 * first call registers the LocationReceiver, which onDestroy unregisters.
	 */
	final void startLocation(){
		if (locationListener == null) {
			locationListener = new LocationReceiver();
			locationClient.registerLocationListener(locationListener);
		}
		locationClient.start();
	}
	void initStoreList() {
		contentView = findViewById(android.R.id.content);
		cityListView = (StickyListHeadersListView) findViewById(R.id.switch_city_list);
		if (currentStore != null) {
			currentStore.setStoreName("正在定位...");
			currentStore.setNamePinyin("!");
		}
		// The list is rebuilt from just the placeholder, so it sits at position 0, the slot
		// onItemClick treats as the locate row.
		stores.clear();
		stores.add(currentStore);
		cityAdapter = new StoreListAdapter(this,stores,new SwitchStoreLocateClickListener(this));
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity's receiver from the shared client so fixes no longer call back
		// into a destroyed screen.
		locationClient.unRegisterLocationListener(locationListener);
	}

	/**
	 * Reads currentAddress, which LocationReceiver sets just before calling this, so it must not
	 * run before a fix.
	 */
	void loadStores() {
		// 获取门店列表
		AppServices.getInstance().getCommerceService().loadNearbyStores(activity, storeCallback,
				currentAddress.getLatitude(), currentAddress.getLongitude());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Before a fix, row 0 only restarts locating and keeps the screen open.
		if (position>=0 ) {
			if (position==0) {
				if (!locationResolved) {
					startLocation();
					return;
				}else {
					AppServices.getInstance().getStoreService().setStore(stores.get(position));
				}
			}else {
				AppServices.getInstance().getStoreService().setStore(stores.get(position));
			}
			CommonUtils.logDebug(stores.get(position).getStoreName());
			// On a first-time launch the main screen is opened before this one closes.
			if (isFirst) {
				startActivity(new Intent(SwitchStoreActivity.this,MainActivity.class));
			}
			setResult(RESULT_OK);
			
			this.onBackPressed();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Slides this screen out downward, mirroring the bottom-in animation that launchForResult
		// uses.
		overridePendingTransition(R.anim.common_no_anim, R.anim.common_push_bottom_out);
	}

	public static void launch(Activity context,boolean isFirst) {
		Intent intent = new Intent(context, SwitchStoreActivity.class);
		// The key is spelled "isFrist" here and in readIntentExtras; both must change together.
		intent.putExtra("isFrist", isFirst);
		context.startActivity(intent);
		ActivityTransition.applyTransition(context, ActivityTransition.TransitionType.PUSH_LEFT);
	}

	public static void launchForResult(Activity context, int requestCode) {
		Intent intent = new Intent(context, SwitchStoreActivity.class);
		context.startActivityForResult(intent, requestCode);
		context.overridePendingTransition(R.anim.common_push_bottom_in, R.anim.common_no_anim);
	}

	/**
	 * Field initializers run at construction, so this callback is ready before onCreate even
	 * though it is declared below the methods.
	 */
	Callback<StoreWrapper> storeCallback = new StoreListCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.activity_switch_store;
	}

	@Override
	public void reloadContent() {
		startLocation();
	}
	public class LocationReceiver implements BDLocationListener{
    	private AddressEntity address;
    	@Override
		public void onReceiveLocation(BDLocation location) {
	    		if (location != null) {
    			address = new AddressEntity();
				address.setAddress(location.getAddrStr());
				address.setCity(location.getCity());
				address.setCountry(location.getCountry());
				address.setLatitude(location.getLatitude());
				address.setLongitude(location.getLongitude());
				address.setProvince(location.getProvince());
				address.setStreet(location.getStreet());
				CommonUtils.logDebug("Address: ============>"+new Gson().toJson(address));
				// The flag is set and currentAddress stored before loadStores reads it; stopping
				// the client afterwards ends the 5-second polling.
				locationResolved = true;
				showContent();
				currentAddress = address;
				loadStores();
				locationClient.stop();
    		}
		}
    }
}
