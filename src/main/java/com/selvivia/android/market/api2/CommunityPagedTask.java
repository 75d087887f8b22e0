/*
 * Paged task for community posts. The organization and postId set at construction stay fixed. Each
 * runPageInBackground call passes the page and page size it is given on to getCommunity, together
 * with those two values.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CommunityWrapper;

class CommunityPagedTask extends PagedApiTask {
    private final int organization;
    private final int postId;
    final MarketRequestManager owner;


    /**
     * MarketRequestManager.loadCommunity passes its total and startIndex parameters here as
     * organization and postId.
     */
    CommunityPagedTask(MarketRequestManager owner, Activity activity, Callback callback, int organization, int postId) {
        super(activity, callback);
        this.owner = owner;
        this.organization = organization;
        this.postId = postId;
    }

    @Override
    public Object runPageInBackground(int page, int pageSize) {
        return fetchPage(page, pageSize);
    }

    public CommunityWrapper fetchPage(int page, int pageSize) {
        return owner.dataSource.getCommunity(organization, postId, page, pageSize);
    }
}
