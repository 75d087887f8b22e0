/*
 * Stores the current store as Gson JSON under one persistent preference key and reads it back for
 * StoreService callers. setStore writes the value before it sends the change broadcast, and it
 * broadcasts even when the store is null.
 */
package com.selvivia.android.market.api.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.StoreService;
import com.selvivia.android.market.api2.PreferenceStore;
import com.selvivia.android.market.model.entity.AddressEntity;
import com.selvivia.android.market.model.entity.Store;

import java.util.List;

/**
 * 当前门店：以 JSON 存在 PreferenceStore 的持久区，重启后仍在；切换门店时发出 "CHANGE_STORE" 广播。
 */
public class StoreManager implements StoreService {

    /**
     * Action of the broadcast sent on every setStore call; receivers register for this exact
     * string.
     */
    public static final String ACTION_CHANGE_STORE = "CHANGE_STORE";
    private static final String STORE_KEY = "CURRENT_STORE";

    private Context context;

    public StoreManager(Context context) {
        this.context = context;
    }

    @Override
    public void loadAddressList(Activity activity, Callback<List<AddressEntity>> cb, int positionVo) {

    }

    @Override
    public void loadAddress(Activity activity, Callback<AddressEntity> cb) {

    }

    /**
     * 未选过门店时返回 null
     */
    @Override
    public Store getStore() {
        String json = new PreferenceStore(context).getPersistent(STORE_KEY);
        // A missing or empty stored string gives null without asking Gson to parse anything.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Store.class);
    }

    @Override
    public void setStore(Store entity) {
        new PreferenceStore(context).putPersistent(STORE_KEY, entity == null ? null : new Gson().toJson(entity));
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(new Intent(ACTION_CHANGE_STORE).setPackage(context.getPackageName()));
    }

    @Override
    public AddressEntity getAddress() {
        return null;
    }
}
