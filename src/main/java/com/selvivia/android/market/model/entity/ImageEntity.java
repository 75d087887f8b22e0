/*
 * Serializable bean for one picture in the album picker. Identity is the path alone, so equals and
 * hashCode ignore size, selection and position, and two objects with the same path count once in
 * sets and match each other in list lookups.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 本地相册中的一张图片：路径、尺寸、是否选中和选中序号
 */
public class ImageEntity implements Serializable
{
    private String path;
    private int width;
    private int height;
    private boolean selected;
    private int num;
    /**
     * 在整个相册列表中的下标
     */
    private int position;

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setNum(int num)
    {
        this.num = num;
    }

    public int getPosition()
    {
        return position;
    }

    /**
     * 同一路径即同一张图片（经 Intent 传递后对象不同）
     */
    @Override
    public boolean equals(Object o)
    {
        // An entity whose path is null is equal only to itself, and hashCode then gives 0, which
        // stays consistent with equals.
        return o == this || o instanceof ImageEntity && path != null && path.equals(((ImageEntity) o).path);
    }

    @Override
    public int hashCode()
    {
        return path == null ? 0 : path.hashCode();
    }
}
