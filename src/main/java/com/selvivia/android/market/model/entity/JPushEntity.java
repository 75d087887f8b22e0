/*
 * Holds an int type code, a string link id and an intent action string, each stored as given.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 推送实体
 */
public class JPushEntity implements Serializable
{
    private static final long serialVersionUID = 7567170051951018106L;
    private int TypeId;
    /**
     * LinkId is a string here but an int in AdvertisementEntity, so moving values between the two
     * needs conversion.
     */
    private String LinkId;
    /**
     * Unlike the other fields this one is lower-case, and its accessors keep that spelling.
     */
    private String intentaction;

    public int getTypeId()
    {
        return TypeId;
    }

    public void setTypeId(int typeId)
    {
        TypeId = typeId;
    }

    public String getLinkId()
    {
        return LinkId;
    }

    public void setLinkId(String linkId)
    {
        LinkId = linkId;
    }

    public String getIntentaction()
    {
        return intentaction;
    }

    public void setIntentaction(String intentaction)
    {
        this.intentaction = intentaction;
    }

}
