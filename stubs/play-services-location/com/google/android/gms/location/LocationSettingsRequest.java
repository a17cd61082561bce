// Stand-in of Play services' location settings request: the location requests to be checked.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {
    /**
     * Never read: SettingsClient checks providers, not these requests, unlike Play services.
     */
    private final List<LocationRequest> mRequests;

    LocationSettingsRequest(List<LocationRequest> requests) {
        mRequests = requests;
    }

    public static final class Builder {
        private final List<LocationRequest> mRequests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            mRequests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(mRequests);
        }
    }
}
