// Stand-in for Baidu location's LocationClient: while started, passes Android's last known position to the listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /** On the main thread: one fix to every listener, then again after the scan span while still started. */
    private final Runnable fix = new Runnable() {
        public void run() {
            if (!started) {
                return;
            }
            // This stub never asks a provider for a fresh fix, unlike Baidu's client, so each scan
            // span may repeat the same stale position.
            BDLocation location = lastKnown();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    /** The newest last known position of any provider, or null. */
    private BDLocation lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : lm.getAllProviders()) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                } catch (RuntimeException e) {
                    // no permission or provider gone: no position from it
                }
            }
        }
        return best == null ? null : new BDLocation(best.getLatitude(), best.getLongitude());
    }
}
