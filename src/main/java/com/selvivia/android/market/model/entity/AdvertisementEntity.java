/*
 * Holds one advertisement record: store, text, image, type and subtype codes, link target and
 * display duration. Its only logic guards the duration, so the setter ignores non-positive values
 * and the getter falls back to the shared default whenever the stored value is not positive.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 广告实体
 */
public class AdvertisementEntity implements Serializable
{
    private static final long serialVersionUID = -8173586697482894632L;
    /**
     * This default is not final, so reassigning it changes both the starting duration of instances
     * created afterwards and the getter's fallback for every instance.
     */
    public static int I_DURATIONTIME = 8;
    private int Id;
    private String StoreId;
    private String Content;
    private String ImageUrl;
    private int TypeId;
    private int SubTypeId;
    private int LinkId;
    private String LinkUrl;
    private int DurationTime = AdvertisementEntity.I_DURATIONTIME; // 广告显示时长

    public int getId()
    {
        return Id;
    }

    public void setId(int id)
    {
        Id = id;
    }

    public String getStoreId()
    {
        return StoreId;
    }

    public void setStoreId(String storeId)
    {
        StoreId = storeId;
    }

    public String getContent()
    {
        return Content;
    }

    public void setContent(String content)
    {
        Content = content;
    }

    public String getImageUrl()
    {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        ImageUrl = imageUrl;
    }

    public int getTypeId()
    {
        return TypeId;
    }

    public void setTypeId(int typeId)
    {
        TypeId = typeId;
    }

    public int getSubTypeId()
    {
        return SubTypeId;
    }

    public void setSubTypeId(int subTypeId)
    {
        SubTypeId = subTypeId;
    }

    public int getLinkId()
    {
        return LinkId;
    }

    public void setLinkId(int linkId)
    {
        LinkId = linkId;
    }

    public String getLinkUrl()
    {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl)
    {
        LinkUrl = linkUrl;
    }

    public int getDurationTime()
    {
        // Example: a stored 0 yields the current default (8 unless it was reassigned), while a
        // stored 15 is returned unchanged.
        if (DurationTime > 0)
        {
            return DurationTime;
        }

        return I_DURATIONTIME;
    }

    public void setDurationTime(int durationTime)
    {
        // Example: setDurationTime(0) or setDurationTime(-3) leaves the previous duration in place
        // and raises no error.
        if (durationTime > 0)
        {
            DurationTime = durationTime;
        }
    }

}
