package com.selvivia.android.market.api;

import com.selvivia.android.market.model.entity.AddressEntity;
import com.selvivia.android.market.model.entity.LocationEntity;

/**
 * 提供定位实体并将其转换为地址实体的接口
 */
public interface AddressConverter {

    /**
     * 取定位信息
     */
    public LocationEntity getLocation();
    
    /**
     * 将位置实体转换为地址实体
     */
    public AddressEntity toAddress(LocationEntity entity);

}
