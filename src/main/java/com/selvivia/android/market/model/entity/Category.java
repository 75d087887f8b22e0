/*
 * Models a category node that can nest: each Category owns a list of child Category objects, so a
 * whole tree hangs off one root list. Alongside the stored identifiers and names, it keeps view
 * state in two public flags and two unread counters, which it only stores and never computes.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类实体
 */
public class Category implements Serializable
{
    private static final long serialVersionUID = 7849333914778450212L;
    private int CategoryId;
    private String CategoryName;
    private String ImageUrl;
    private String ParentId;
    private String Level;
    private String ModuleType;
    /**
     * The explicit 0 equals the int default; UnReadNum gets the same starting value implicitly.
     */
    private int UnMessageNum = 0;
    private int UnReadNum;
    /**
     * The list starts empty, so a fresh instance returns a non-null list, but setSubCategoryList
     * accepts null and replaces the list, so callers can still get null back.
     */
    private List<Category> SubCategoryList = new ArrayList<Category>();

    public int getCategoryId()
    {
        return CategoryId;
    }

    public void setCategoryId(int categoryId)
    {
        CategoryId = categoryId;
    }

    public String getCategoryName()
    {
        return CategoryName;
    }

    public void setCategoryName(String categoryName)
    {
        CategoryName = categoryName;
    }

    public String getImageUrl()
    {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        ImageUrl = imageUrl;
    }

    public String getParentId()
    {
        return ParentId;
    }

    public void setParentId(String parentId)
    {
        ParentId = parentId;
    }

    public String getLevel()
    {
        return Level;
    }

    public void setLevel(String level)
    {
        Level = level;
    }

    /**
     * This returns the live list rather than a copy, so adding or removing elements through it
     * changes this category's children.
     */
    public List<Category> getSubCategoryList()
    {
        return SubCategoryList;
    }

    public void setSubCategoryList(List<Category> subCategoryList)
    {
        SubCategoryList = subCategoryList;
    }

    /**
     * 是否被选中
     */
    public boolean bSelected;

    /**
     * 分类图片是否显示
     */
    public boolean bImageVisible = true;

    public void setModuleType(String moduleType)
    {
        ModuleType = moduleType;
    }

    public String getModuleType()
    {
        return ModuleType;
    }

    public int getUnMessageNum()
    {
        return UnMessageNum;
    }

    public void setUnMessageNum(int unMessageNum)
    {
        this.UnMessageNum = unMessageNum;
    }

    public int getUnReadNum()
    {
        return UnReadNum;
    }

    public void setUnReadNum(int UnReadNum)
    {
        this.UnReadNum = UnReadNum;
    }
}
