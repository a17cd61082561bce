// Stand-in of Play services' batch of location fixes.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    private final List<Location> mLocations;

    private LocationResult(List<Location> locations) {
        mLocations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    /**
     * Unlike Play services, this stub lacks getLastLocation.
     */
    public List<Location> getLocations() {
        return mLocations;
    }
}
