// Stand-in of Play services' location entry point (the play-services-location AAR needs Google
// Play services on the device, which Robolectric does not have). Its clients work over the
// platform LocationManager, so Robolectric's location shadows give them their fixes.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
