// Stand-in of Play services' location settings answer.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    private final LocationSettingsStates mStates;

    LocationSettingsResponse(LocationSettingsStates states) {
        mStates = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return mStates;
    }
}
