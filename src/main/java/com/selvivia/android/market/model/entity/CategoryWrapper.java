/*
 * Wraps an ArrayList of top-level Category objects, each possibly holding subcategories, with the
 * meta and paging fields from EntityWrapper.
 */
package com.selvivia.android.market.model.entity;

import java.util.ArrayList;

/**
 * 分类接口Wrapper
 */
public class CategoryWrapper extends EntityWrapper
{
    private ArrayList<Category> response;

    public ArrayList<Category> getResponse()
    {
        return response;
    }

    public void setResponse(ArrayList<Category> response)
    {
        this.response = response;
    }

}
