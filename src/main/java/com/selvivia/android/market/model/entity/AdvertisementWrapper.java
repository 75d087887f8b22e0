/*
 * Pairs a list of AdvertisementEntity records with the meta, total size and position inherited
 * from EntityWrapper; the list is null until set.
 */
package com.selvivia.android.market.model.entity;

import java.util.List;

/**
 * 广告接口Wrapper
 */
public class AdvertisementWrapper extends EntityWrapper
{
    private List<AdvertisementEntity> response;

    public List<AdvertisementEntity> getResponse()
    {
        return response;
    }

    public void setResponse(List<AdvertisementEntity> response)
    {
        this.response = response;
    }

}
