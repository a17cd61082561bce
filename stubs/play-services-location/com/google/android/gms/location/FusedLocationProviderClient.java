// Stand-in of the fused location provider: fuses the platform providers (gps, network, fused)
// of LocationManager. The last location is the newest fix any of them holds; updates come from
// every enabled provider until the request's expiration duration has passed.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {
    private final LocationManager mLocationManager;

    FusedLocationProviderClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : mLocationManager.getProviders(true)) {
            final Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    /**
     * Unlike Play services, which chooses its sources by the request's priority, this stub ignores
     * priority and listens on every enabled platform provider with no minimum distance, passing
     * each fix as its own one-location result.
     */
    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        final long expiresAt = SystemClock.elapsedRealtime() + request.getExpirationDuration();
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (SystemClock.elapsedRealtime() > expiresAt) {
                    mLocationManager.removeUpdates(this);
                    return;
                }
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        for (String provider : mLocationManager.getProviders(true)) {
            mLocationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
        }
        new Handler(looper).postDelayed(() -> mLocationManager.removeUpdates(listener), request.getExpirationDuration());
        return Tasks.forResult(null);
    }
}
