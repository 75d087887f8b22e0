/*
 * Declares store and address operations: two loaders report addresses through a Callback, while
 * the current Store can be read or set and the current address only read.
 */
package com.selvivia.android.market.api;

import android.app.Activity;

import com.selvivia.android.market.model.entity.AddressEntity;
import com.selvivia.android.market.model.entity.Store;

import java.util.List;

public interface StoreService {

    public void loadAddressList(Activity activity, Callback<List<AddressEntity>> cb, int positionVo);

    public void loadAddress(Activity activity, Callback<AddressEntity> cb);

    public Store getStore();

    public void setStore(Store entity);

    public AddressEntity getAddress();
}
