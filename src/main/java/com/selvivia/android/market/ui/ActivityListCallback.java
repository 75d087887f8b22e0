/*
 * Handles the home screen's activity-list response by copying each activity group's products into
 * FragmentNavHome.productList. Whether the call succeeds or fails, it then asks the fragment to
 * load the first page of products, so that request always follows this one.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.IndexActivityList;
import com.selvivia.android.market.model.entity.IndexActivityListWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class ActivityListCallback implements Callback {

    final FragmentNavHome home;

    ActivityListCallback(FragmentNavHome home) {
        this.home = home;
    }

    @Override
    public void onSucceed(Object data, boolean tag) {
        onActivityListLoaded((IndexActivityListWrapper) data, tag);

    }

    /**
     * Walks the groups in response order and appends each group's items to productList. The first
     * item of a group carries the group's activity id in ShowTitleType and its title in
     * ShowTitleString, so a group's heading travels with its first product. For example, a group
     * with id 7 and three items tags only the first of them with 7. A group with an empty item
     * list is not tagged and adds nothing.
     */
    public void onActivityListLoaded(IndexActivityListWrapper wrapper, boolean tag) {
        if (wrapper != null && wrapper.getResponse() != null) {
            for (int i = 0; i < wrapper.getResponse().size(); i++) {
                IndexActivityList item = wrapper.getResponse().get(i);
                int otype = item.getActivityId();
                String title = item.getTitle();
                if (item.getItemList().size() > 0) {
                    item.getItemList().get(0).ShowTitleType = otype;
                    item.getItemList().get(0).ShowTitleString = title;
                }
                home. productList.addAll(item.getItemList());
            }
        }

        // The first product page loads after the list whether or not data came back; onFail does
        // the same, so that request always follows.
        home. loadFirstPageProducts();
    }

    @Override
    public void onFail(String response) {
        // The first product page is requested before the error toast, so a failed activity list
        // never blocks the product list.
        home.loadFirstPageProducts();
        CommonUtils.showErrorToast(home. activity, PriceFormatter.parseErrorMessage(response));

    }
}
