/*
 * Wraps a list of Community records with the meta and paging fields from EntityWrapper; the list
 * stays null until set.
 */
package com.selvivia.android.market.model.entity;

import java.util.List;

/**
 * 园区接口的Wrapper
 */
public class CommunityWrapper extends EntityWrapper
{
    private List<Community> response;

    public List<Community> getResponse()
    {
        return response;
    }

    public void setResponse(List<Community> response)
    {
        this.response = response;
    }

}
