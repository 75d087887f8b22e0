package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Makes a single request for an entity selected by two ints.
 */
class EntityTask extends ApiTask {
    private final int language;
    private final int type;
    final MarketRequestManager owner;


    EntityTask(MarketRequestManager owner, Activity activity, Callback callback, int language, int type) {
        super(activity, callback);
        this.owner = owner;
        this.language = language;
        this.type = type;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadEntity();
    }

    public EntityWrapper loadEntity() {
        // language comes before type. Both are ints, so the compiler would not catch a swapped
        // order.
        return owner.dataSource.getEntityByPair(language, type);
    }
}
