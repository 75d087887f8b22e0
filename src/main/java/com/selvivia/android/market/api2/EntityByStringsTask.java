package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Fields are filled by position from loadEntityByKeysWithType, so cartGuid holds the language
 * string and method holds ePoint.
 */
class EntityByStringsTask extends ApiTask {
    private final String cartGuid;
    private final String method;
    private final int language;
    final MarketRequestManager owner;


    EntityByStringsTask(MarketRequestManager owner, Activity activity, Callback callback, String cartGuid, String method, int language) {
        super(activity, callback);
        this.owner = owner;
        this.cartGuid = cartGuid;
        this.method = method;
        this.language = language;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadEntityByStrings();
    }

    public EntityWrapper loadEntityByStrings() {
        // The two strings go first and the int last, matching the constructor order.
        return owner.dataSource.getEntityByKeysWithType(cartGuid, method, language);
    }
}
