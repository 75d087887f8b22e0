/*
 * Holds one community record as an int id and a display name, both stored as given; the id
 * defaults to 0 and the name to null.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 园区实体
 */
public class Community implements Serializable
{
    private static final long serialVersionUID = -8083373950162628259L;
    private int CommunityId;
    private String Name;

    public int getCommunityId()
    {
        return CommunityId;
    }

    public void setCommunityId(int communityId)
    {
        CommunityId = communityId;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

}
