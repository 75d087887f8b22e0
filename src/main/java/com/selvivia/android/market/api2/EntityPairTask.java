package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Looks up an entity by two strings.
 */
class EntityPairTask extends ApiTask {
    private final String ePoint;
    private final String currency;
    final MarketRequestManager owner;


    EntityPairTask(MarketRequestManager owner, Activity activity, Callback callback, String ePoint, String currency) {
        super(activity, callback);
        this.owner = owner;
        this.ePoint = ePoint;
        this.currency = currency;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadEntityPair();
    }

    public EntityWrapper loadEntityPair() {
        // ePoint is first and currency second. Both are Strings, so a swap would compile.
        return owner.dataSource.getEntityByStrings(ePoint, currency);
    }
}
