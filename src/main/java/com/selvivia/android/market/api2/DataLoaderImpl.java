/*
 * Advertisement query built on BaseApiClient: a GET with TypeId and StoreId, the saved login token
 * if there is one, and a Gson parse of the reply.
 */
package com.selvivia.android.market.api2;

import android.content.Context;

import com.google.gson.Gson;
import com.selvivia.android.market.api.AdvertisementQuery;
import com.selvivia.android.market.model.entity.AdvertisementWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告接口：TypeId 1 为首页轮播，2 为启动页
 */
public class DataLoaderImpl extends BaseApiClient implements AdvertisementQuery {

	public DataLoaderImpl(Context context) {
		super(context);
	}

	@Override
	public AdvertisementWrapper getAdvertisement(int adTypeId, int storeId) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Advertisement/AdvertisementList").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("TypeId", adTypeId);
		params.put("StoreId", storeId);
		String json = doGet(url, null, params);
		// A null reply from doGet parses to null, and a body that is not JSON throws; ApiTask
		// reports both as NETWORK_ERROR.
		return new Gson().fromJson(json, AdvertisementWrapper.class);
	}
}
