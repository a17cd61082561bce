// Stand-in of Play services' location settings states: whether a usable location source is on.
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean mLocationUsable;

    LocationSettingsStates(boolean locationUsable) {
        mLocationUsable = locationUsable;
    }

    public boolean isLocationUsable() {
        return mLocationUsable;
    }
}
