/*
 * Shared base of the wrapper classes: it stores the meta object, a total size and a position,
 * while each subclass adds its own typed response field.
 */
package com.selvivia.android.market.model.entity;

/**
 * 返回实体的封装
 */
public class EntityWrapper
{
    private Meta meta;
    private int totalsize;
    /**
     * Starts at -1 rather than 0, so an unset position can be told apart from the first index.
     */
    private int position = -1;

    public Meta getMeta()
    {
        return meta;
    }

    public void setMeta(Meta meta)
    {
        this.meta = meta;
    }

    public int getTotalsize()
    {
        return totalsize;
    }

    public void setTotalsize(int totalsize)
    {
        this.totalsize = totalsize;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

}
