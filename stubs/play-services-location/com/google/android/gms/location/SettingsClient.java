// Stand-in of Play services' location settings client: the settings satisfy a request when
// location is switched on and a gps or network provider is enabled.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final LocationManager mLocationManager;

    SettingsClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        final boolean gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        final boolean network = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return Tasks.forResult(new LocationSettingsResponse(
                new LocationSettingsStates(mLocationManager.isLocationEnabled() && (gps || network))));
    }
}
