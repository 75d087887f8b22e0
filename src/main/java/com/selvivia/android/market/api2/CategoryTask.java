package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CategoryWrapper;

/**
 * Makes a single request for a category list. The fields hold only the arguments; the data comes
 * from owner.dataSource.
 */
class CategoryTask extends ApiTask {
    private final int productBrand;
    private final int language;
    final MarketRequestManager owner;



    CategoryTask(MarketRequestManager owner, Activity activity, Callback callback,
                 boolean showDialog, String dialogMessage, int productBrand, int language) {
        super(activity, callback, showDialog, dialogMessage);
        this.owner = owner;
        this.productBrand = productBrand;
        this.language = language;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadCategory();
    }

    public CategoryWrapper loadCategory() {
        // productBrand and language are passed in this order; the manager fills them from lang and
        // parentId respectively.
        return owner.dataSource.getCategory(productBrand, language);
    }
}
