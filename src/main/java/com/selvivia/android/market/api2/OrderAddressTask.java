/*
 * Loads the user's order addresses with no inputs. The runInBackground override delegates to
 * loadOrderAddress, which returns the shared data source's OrderAddressWrapper.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.OrderAddressWrapper;

class OrderAddressTask extends ApiTask {
    /**
     * The only stored state; it gives access to dataSource.
     */
    final MarketRequestManager owner;

    OrderAddressTask(MarketRequestManager owner, Activity activity, Callback callback) {
        super(activity, callback);
        this.owner = owner;
    }

    @Override
    public Object runInBackground() throws TaskException {
        return loadOrderAddress();
    }

    public OrderAddressWrapper loadOrderAddress() {
        return owner.dataSource.getOrderAddress();
    }
}
