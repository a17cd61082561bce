/*
 * Wraps the Google Play services location APIs behind one lazily created instance. Construction
 * takes the app Context from ContextServiceWrapper and builds a SettingsClient and a
 * FusedLocationProviderClient once. The methods then send requests to those clients and return
 * results through listeners run on the caller's executor, or through callbacks on the caller's
 * looper. getBellhopLocationRequest builds a request that can feed both the settings check and the
 * update requests.
 */
package com.amazon.mshop.f3.storefinder.dependencies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

public class LocationServiceWrapper {
    private final ContextServiceWrapper contextServiceWrapper;
    private final SettingsClient settingsClient;
    private final FusedLocationProviderClient fusedLocationProviderClient;
    private static LocationServiceWrapper LOCATION_SERVICE_WRAPPER = null;

    /**
     * ContextServiceWrapper must be able to supply a Context before this runs, because both
     * clients are bound to that Context for the life of the instance.
     */
    private LocationServiceWrapper() {
        this.contextServiceWrapper = ContextServiceWrapper.getInstance();
        Context context = contextServiceWrapper.getAppContext();
        this.settingsClient = LocationServices.getSettingsClient(context);
        this.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    public static LocationServiceWrapper getInstance() {
        if (LOCATION_SERVICE_WRAPPER == null) {
            LOCATION_SERVICE_WRAPPER = new LocationServiceWrapper();
        }
        return LOCATION_SERVICE_WRAPPER;
    }

    /**
     * Asynchronous: the method returns at once, and the success or failure listener runs on the
     * given executor when the settings task completes. The settings request holds only the single
     * location request passed in.
     */
    public void checkLocationSettings(
            LocationRequest locationRequest,
            Executor executor,
            OnSuccessListener<LocationSettingsResponse> onSuccessListener,
            OnFailureListener onFailureListener
    ) {
        LocationSettingsRequest settingsRequest =
                new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest)
                        .build();
        settingsClient
                .checkLocationSettings(settingsRequest)
                .addOnSuccessListener(executor, onSuccessListener)
                .addOnFailureListener(executor, onFailureListener);
    }

    /**
     * The lint suppression means no permission check is done here, so the caller is expected to
     * hold location permission first, for example checked with
     * PermissionServiceWrapper.isBellhopLocationPermissionGranted. The success value can be null
     * when no last location is available.
     */
    @SuppressLint("MissingPermission")
    public void getLastLocation(
            Executor executor,
            OnSuccessListener<Location> onSuccessListener,
            OnFailureListener onFailureListener
    ) {
        fusedLocationProviderClient
                .getLastLocation()
                .addOnSuccessListener(executor, onSuccessListener)
                .addOnFailureListener(executor, onFailureListener);
    }

    /**
     * Updates go to the callback on the given looper's thread. With the request from
     * getBellhopLocationRequest they stop once its 2000 ms expiration passes.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationRequest locationRequest, LocationCallback locationCallback, Looper looper) {
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, looper);
    }

    /**
     * Builds a new request on each call. It uses balanced-power accuracy, a 100 ms interval and a
     * 2000 ms expiration, so at most about 2000 / 100 = 20 updates can be requested before it
     * expires.
     */
    @SuppressLint("VisibleForTests")
    public LocationRequest getBellhopLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setExpirationDuration(2000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(100L);
        return locationRequest;
    }
}
