package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;

/**
 * Looks up one entity by code and stamps it with the caller's position.
 */
class NamedEntityTask extends ApiTask {
    private final String code;
    private final int position;
    final MarketRequestManager owner;


    NamedEntityTask(MarketRequestManager owner, Activity activity, Callback callback, String code, int position) {
        super(activity, callback);
        this.owner = owner;
        this.code = code;
        this.position = position;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadNamedEntity();
    }

    public EntityWrapper loadNamedEntity() {
        EntityWrapper wrapper = owner.dataSource.getEntityByCode(code);
        // Throws NullPointerException if getEntityByCode returns null; position is set only on a
        // real result.
        wrapper.setPosition(position);
        return wrapper;
    }
}
