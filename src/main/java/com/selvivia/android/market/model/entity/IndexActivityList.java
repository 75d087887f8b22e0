/*
 * Groups an activity's title and int id with the list of ProductData entries it shows.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 请求活动
 */
public class IndexActivityList implements Serializable
{
    private static final long serialVersionUID = 7849333914778450212L;
    private String Title;
    private int ActivityId;
    /**
     * The list is neither created nor copied here, so it is null until set, and getItemList
     * returns the same list object that the setter received.
     */
    private List<ProductData> ItemList;

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public int getActivityId()
    {
        return ActivityId;
    }

    public void setActivityId(int activityId)
    {
        ActivityId = activityId;
    }

    public List<ProductData> getItemList()
    {
        return ItemList;
    }

    public void setItemList(List<ProductData> itemList)
    {
        ItemList = itemList;
    }

}
