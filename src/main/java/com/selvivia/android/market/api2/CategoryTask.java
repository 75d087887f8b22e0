/*
 * Loads a category for a store. It uses the four-argument ApiTask constructor, so the caller
 * decides whether a dialog is shown and with what message. The two ids are forwarded to
 * getCategory.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CategoryWrapper;

class CategoryTask extends ApiTask {
    private final int categoryId;
    private final int storeId;
    final MarketRequestManager owner;



    CategoryTask(MarketRequestManager owner, Activity activity, Callback callback,
                 boolean showDialog, String dialogMessage, int categoryId, int storeId) {
        // showDialog and dialogMessage go only to the base class. The query itself uses just
        // categoryId and storeId.
        super(activity, callback, showDialog, dialogMessage);
        this.owner = owner;
        this.categoryId = categoryId;
        this.storeId = storeId;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadCategory();
    }

    public CategoryWrapper loadCategory() {
        // categoryId and storeId are passed in this order.
        return owner.dataSource.getCategory(categoryId, storeId);
    }
}
