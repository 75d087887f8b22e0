package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Looks up one entity by key and stamps it with the caller's position.
 */
class PositionedEntityTask extends ApiTask {
    private final String id;
    private final int position;
    final MarketRequestManager owner;


    PositionedEntityTask(MarketRequestManager owner, Activity activity, Callback callback, String id, int position) {
        super(activity, callback);
        this.owner = owner;
        this.id = id;
        this.position = position;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadPositionedEntity();
    }

    public EntityWrapper loadPositionedEntity() {
        EntityWrapper wrapper = owner.dataSource.getEntityByKey(id);
        // Requires getEntityByKey to return a non-null wrapper; a null result throws here, during
        // the background step.
        wrapper.setPosition(position);
        return wrapper;
    }
}
