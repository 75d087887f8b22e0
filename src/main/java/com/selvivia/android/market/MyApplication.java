/*
 * Sets up process-wide state for the app. onCreate stores the instance for getInstance and
 * initialises the component manager, the app services and the image loader with the application
 * context. It then records whether a network is connected, creates a location client, initialises
 * push messaging and finally calls setupDefaults. Other code reaches this state through the static
 * getInstance and the public fields, so none of it is ready until onCreate has run. The image
 * loader keeps its disk cache in selvivia/res/ImageLoader under the SD card path, with
 * selvivia/res/ReservePathImageLoader as a reserve directory. It names cached files by an MD5 of
 * the image URI and runs five threads at priority 3 (NORM_PRIORITY 5 minus 2). The newest queued
 * request is served first.
 */
package com.selvivia.android.market;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api2.FileStorage;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.AddressEntity;
import com.selvivia.android.market.util.ComponentManager;
import com.selvivia.android.market.util.NetworkUtil;

import java.io.File;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs; it is assigned there once and returned by getInstance.
     */
    private static MyApplication instance;
    
    /**
     * Public and never assigned in this class; callers read and write it directly.
     */
    public AddressEntity addressEntity;
    
    /**
     * Created in onCreate; getLocationClient returns this same object.
     */
    public LocationClient locationClient;
    
    Callback<AddressEntity> addressCallback;
    
    /**
     * Starts false and changes only through setInitialized; onCreate leaves it alone.
     */
    private boolean initialized;
    
    /**
     * Whether a network is connected: set in onCreate and again by NetBroadcastReceiver on every
     * connectivity change. It starts false, so anything reading it before onCreate sees false.
     */
    public static boolean networkAvailable = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the component setup below, so any code run from those calls that uses
        // getInstance gets this object rather than null.
        instance = this;
        // 初始化组件
        ComponentManager.getInstance().init(getApplicationContext());
        AppServices.getInstance().init(getApplicationContext());
        initImageLoader(getApplicationContext());

        // 初始化对象
        networkAvailable = NetworkUtil.isNetworkAvailable(this);
        // Only constructed here, not started; callers start it through getLocationClient.
        locationClient = new LocationClient(getApplicationContext());
        // 关闭极光推送的调试模式
        JPushInterface.setDebugMode(false);
        //初始化jpush
        JPushInterface.init(getApplicationContext());

        // Runs last, after every service above has been set up.
        setupDefaults();
    }
    

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public void setupDefaults() {
    }
    
    /**
     * 初始化图片加载类
     * 
     * @param context
     */
    private void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
    	String imageLoaderpath = new FileStorage(getApplicationContext()).getSdCardPath() + File.separator
				+ "SELVIVIA".toLowerCase() + "/res/ImageLoader";
				// 原备用存储路径
    	String reservePathImageLoader = new FileStorage(getApplicationContext()).getSdCardPath() + File.separator
				+ "SELVIVIA".toLowerCase() + "/res/ReservePathImageLoader";
		// 构建图片加载配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.discCache(new UnlimitedDiscCache(new File(imageLoaderpath), new File(reservePathImageLoader),
						new Md5FileNameGenerator()))
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPoolSize(5)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
}
