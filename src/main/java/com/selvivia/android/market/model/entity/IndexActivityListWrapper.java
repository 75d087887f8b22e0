/*
 * Wraps a list of IndexActivityList groups, each with its own product list, plus the meta and
 * paging fields from EntityWrapper.
 */
package com.selvivia.android.market.model.entity;

import java.util.List;

/**
 * 活动列表接口Wrapper
 */
public class IndexActivityListWrapper extends EntityWrapper
{
    private List<IndexActivityList> response;

    public List<IndexActivityList> getResponse()
    {
        return response;
    }

    public void setResponse(List<IndexActivityList> response)
    {
        this.response = response;
    }

}
