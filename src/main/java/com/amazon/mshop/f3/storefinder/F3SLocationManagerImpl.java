/*
 * Finds a configured store near the device's current position and reports it, or an empty
 * Optional, to an F3StoreHandler. A lookup is accepted only when no other lookup is running and
 * Google Play services are present. It first tries the fused provider's last known location. If
 * that fix is not good enough, it checks location settings, registers for live updates on a
 * handler thread, and schedules a 2-second timeout. The timeout falls back to a recently matched
 * store or the most accurate buffered fix. An in-progress flag and a buffer of low-accuracy fixes
 * are shared across threads under one reentrant lock, and every step records counts and latencies
 * through MinervaServiceWrapper.
 */
package com.amazon.mshop.f3.storefinder;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.HandlerThread;
import android.os.Looper;

import com.amazon.mshop.f3.storefinder.dependencies.ContextServiceWrapper;
import com.amazon.mshop.f3.storefinder.dependencies.LocationServiceWrapper;
import com.amazon.mshop.f3.storefinder.dependencies.MinervaServiceWrapper;
import com.amazon.mshop.f3.storefinder.dependencies.RuntimeConfigServiceWrapper;
import com.amazon.mshop.f3.storefinder.models.F3SLocationRuntimeConfig;
import com.amazon.mshop.f3.storefinder.models.F3Store;
import com.amazon.mshop.f3.storefinder.models.F3StoreHandler;
import com.amazon.mshop.f3.storefinder.utils.F3SLogger;
import com.amazon.mshop.f3.storefinder.utils.LocationUtil;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsStates;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Used as a process-wide singleton, so every caller shares one in-progress flag, one fix buffer,
 * one executor and one store cache, and only one lookup runs at a time.
 */
public class F3SLocationManagerImpl implements F3SLocationManager {
    private static final String TAG = "F3SLocationManagerImpl";
    /**
     * True from the moment a lookup is accepted until stopUpdatingLocations or a failure path
     * clears it. It is written only while requestInProgressLock is held. It rejects duplicate
     * calls and tells late callbacks and the timeout that the lookup has already ended.
     */
    private boolean isLocationRequestInProgress = false;
    /**
     * Holds fixes that were recent but failed the accuracy test; the timeout chooses the most
     * accurate one. stopUpdatingLocations clears it.
     */
    private List<Location> locationList;
    /**
     * Provides the looper that update callbacks run on. It is quit and nulled when updates stop,
     * so each lookup gets a fresh thread.
     */
    private HandlerThread requestLocationsHandlerThread;
    /**
     * A single worker thread runs the last-location listeners, the settings listeners and the
     * timeout. These never overlap each other, but they can run alongside handler-thread
     * callbacks.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Guards isLocationRequestInProgress and locationList. It must be reentrant because
     * stopUpdatingLocations and addLocationToLocationList lock again while some callers already
     * hold it.
     */
    private ReentrantLock requestInProgressLock;
    private ContextServiceWrapper contextServiceWrapper;
    private RuntimeConfigServiceWrapper runtimeConfigServiceWrapper;
    private MinervaServiceWrapper minervaServiceWrapper;
    private LocationServiceWrapper locationServiceWrapper;
    /**
     * Kept after the first non-null fetch and reused for the life of the singleton.
     */
    private F3SLocationRuntimeConfig locationRuntimeConfig;
    /**
     * The last store matched from a live fix, paired with dateOfRecentlyFoundStore. The timeout
     * reuses it while its age is under reducedSecondsToStaleness.
     */
    private F3Store recentlyFoundStore;
    private Instant dateOfRecentlyFoundStore;

    private static F3SLocationManagerImpl F3S_LOCATION_MANAGER_IMPL;

    private F3SLocationManagerImpl() {
    }

    /**
     * Synchronized on the class so concurrent first calls still create a single instance.
     */
    public static synchronized F3SLocationManagerImpl getInstance() {
        if (F3S_LOCATION_MANAGER_IMPL == null) {
            F3S_LOCATION_MANAGER_IMPL = new F3SLocationManagerImpl();
        }
        return F3S_LOCATION_MANAGER_IMPL;
    }

    @Override
    public void fetchCurrentLocationAndFindNearbyStore(F3StoreHandler f3StoreHandler) {
        F3SLogger.d(TAG, "FetchCurrentLocationAndFindStore");

        boolean hasGoogleServices;
        lockRequestInProgressLock();
        hasGoogleServices = LocationUtil.hasGooglePlayServices(getContextServiceWrapper().getAppContext());

        if (isLocationRequestInProgress) {
            F3SLogger.d(TAG, "FetchCurrentLocationAndFindStore location request in progress exiting");
            getMinervaServiceWrapper().recordCount("DuplicateLocationRequest", 1.0);
            unlockRequestInProgressLock();
            return;
        }

        if (!hasGoogleServices) {
            F3SLogger.d(TAG, "FetchCurrentLocationAndFindStore No google play services exiting");
            getMinervaServiceWrapper().recordCount("NoGooglePlayServices", 1.0);
            unlockRequestInProgressLock();
            return;
        }

        // Set before unlocking so any call that takes the lock afterwards sees the lookup as
        // taken.
        setIsLocationRequestInProgress(true);
        unlockRequestInProgressLock();
        checkLastKnownLocation(f3StoreHandler);
    }

    /**
     * Stops location updates, clears cached locations, and stops the request location thread.
     */
    void stopUpdatingLocations() {
        F3SLogger.i(TAG, "StopUpdatingLocations Begins");
        getMinervaServiceWrapper().recordCount("StopUpdatingLocation", 1.0);
        long startTime = Instant.now().toEpochMilli();
        // Clearing the flag makes any pending update callback and the scheduled timeout exit
        // without acting. The timeout and the update callback call this while already holding the
        // lock, which reentrancy allows.
        lockRequestInProgressLock();
        setIsLocationRequestInProgress(false);
        getLocationList().clear();
        // Quits the looper thread that the update callback is bound to; the next
        // requestLocationUpdates starts a new one.
        stopRequestLocationsThread();
        unlockRequestInProgressLock();
        getMinervaServiceWrapper().recordLatency("StopUpdatingLocation",
                Instant.now().toEpochMilli() - startTime);
    }

    /**
     * Try to get the last known location from FLP.
     * If the location is recent enough and accurate enough, attempt to get store near location.
     * If the location is not accurate, request updates.
     * If the location is not recent, request updates.
     * @param f3StoreHandler handler for finished requests.
     *                       Called with store found near current location or empty optional.
     */
    void checkLastKnownLocation(F3StoreHandler f3StoreHandler) {
        F3SLogger.d(TAG, "checkLastKnownLocation start");
        long startTime = Instant.now().toEpochMilli();
        getMinervaServiceWrapper().recordCount("CheckLastKnownLocation", 1.0);

        // Both listeners run on the shared executor thread. Every path ends in one of three ways:
        // a store match, the settings check, or clearing the flag. The finally records latency in
        // all cases.
        getLocationServiceWrapper().getLastLocation(getScheduledExecutorService(), location -> {
            try {
                getMinervaServiceWrapper().recordCount("CheckLastKnownLocationSuccessListener", 1.0);
                if (location != null) {
                    F3SLocationRuntimeConfig f3SLocationRuntimeConfig = getF3SLocationRuntimeConfig();
                    long locationTimeInMilliSeconds = location.getTime();
                    long nowTimeInMilliSeconds = Instant.now().toEpochMilli();
                    // Integer division truncates. For example, a fix at 994,500 ms with now at
                    // 1,000,000 ms gives 5,500 ms, which becomes 5 s.
                    long locationAgeInSeconds = (nowTimeInMilliSeconds - locationTimeInMilliSeconds) / 1000;

                    // The fix is used at once only if it reports accuracy, that accuracy is below
                    // the threshold, and its age is below secondsToStaleness. With threshold 50
                    // and staleness 30, accuracy 20 at 10 s passes, while accuracy 80 at 10 s
                    // falls to the next branch.
                    if (location.hasAccuracy() &&
                            location.getAccuracy() < f3SLocationRuntimeConfig.getDefaultAccuracyThreshold() &&
                            locationAgeInSeconds < f3SLocationRuntimeConfig.getSecondsToStaleness()) {
                        F3SLogger.i(TAG,
                                String.format(Locale.getDefault(),
                                        "CheckLastKnownLocation found recent high accuracy location with latitude: %f, longitude: %f, horizontal accuracy: %f, locationAgeInSeconds: %d",
                                        location.getLatitude(), location.getLongitude(), location.getAccuracy(), locationAgeInSeconds));
                        getMinervaServiceWrapper().recordCount("CheckLastKnownLocationHighAccuracyLocation", 1.0);
                        // Ends the request (flag, buffer, thread) before matching, so the timeout
                        // and any late callback do nothing.
                        stopUpdatingLocations();
                        findStoreNearLocation(f3StoreHandler, location, true);
                    } else if (locationAgeInSeconds < f3SLocationRuntimeConfig.getReducedSecondsToStaleness()) {
                        F3SLogger.i(TAG,
                                String.format(Locale.getDefault(),
                                        "CheckLastKnownLocation found recent low accuracy location with latitude: %f, longitude: %f, horizontal accuracy: %f, locationAgeInSeconds: %d",
                                        location.getLatitude(), location.getLongitude(), location.getAccuracy(), locationAgeInSeconds));
                        addLocationToLocationList(location);
                        getMinervaServiceWrapper().recordCount("CheckLastKnownLocationLowAccuracyLocation", 1.0);
                        F3SLogger.i(TAG, "CheckLastKnownLocation requesting location updates");
                        tryCheckLocationPermissionsAndRequestLocation(f3StoreHandler);
                    } else {
                        F3SLogger.i(TAG,
                                String.format(Locale.getDefault(),
                                        "CheckLastKnownLocation found unusable location with latitude: %f, longitude: %f, horizontal accuracy: %f, locationAgeInSeconds: %d",
                                        location.getLatitude(), location.getLongitude(), location.getAccuracy(), locationAgeInSeconds));
                        F3SLogger.i(TAG, "CheckLastKnownLocation requesting location updates");
                        getMinervaServiceWrapper().recordCount("CheckLastKnownLocationUnusableLocation", 1.0);
                        tryCheckLocationPermissionsAndRequestLocation(f3StoreHandler);
                    }
                } else {
                    F3SLogger.i(TAG, "CheckLastKnownLocation did not find last known location. Requesting location updates.");
                    getMinervaServiceWrapper().recordCount("CheckLastKnownLocationNoLocation", 1.0);
                    tryCheckLocationPermissionsAndRequestLocation(f3StoreHandler);
                }
            } catch (Exception e) {
                F3SLogger.e(TAG, "CheckLastKnownLocation ran into error requestLocationUpdates Success Listener: ", e, "checkLastKnownLocation");
                getMinervaServiceWrapper().recordCount("CheckLastKnownLocationSuccessListenerError", 1.0);
                lockRequestInProgressLock();
                setIsLocationRequestInProgress(false);
                unlockRequestInProgressLock();
            } finally {
                getMinervaServiceWrapper().recordLatency("CheckLastKnownLocation",
                        Instant.now().toEpochMilli() - startTime);
            }
        }, e -> {
            // If the last location cannot be read, the lookup falls back to the settings check and
            // live updates.
            try {
                F3SLogger.e(TAG, "CheckLastKnownLocation ran into error requestLocationUpdates requesting location updates: ", e, "checkLastKnownLocation");
                getMinervaServiceWrapper().recordCount("CheckLastKnownLocationFailureListener", 1.0);
                tryCheckLocationPermissionsAndRequestLocation(f3StoreHandler);
            } catch (Exception exception) {
                F3SLogger.e(TAG, "CheckLastKnownLocation ran into error requestLocationUpdates Failure Listener ", exception, "checkLastKnownLocation");
                getMinervaServiceWrapper().recordCount("CheckLastKnownLocationFailureListenerError", 1.0);
                lockRequestInProgressLock();
                setIsLocationRequestInProgress(false);
                unlockRequestInProgressLock();
            } finally {
                getMinervaServiceWrapper().recordLatency("CheckLastKnownLocation",
                        Instant.now().toEpochMilli() - startTime);
            }
        });
    }

    /**
     * Check the location settings.
     * If the location settings are satisfied, request location updates.
     * If not satisfied, end the location request.
     * @param f3StoreHandler handler for finished requests.
     *                       Called with store found near current location or empty optional.
     */
    void tryCheckLocationPermissionsAndRequestLocation(F3StoreHandler f3StoreHandler) {
        long startTime = Instant.now().toEpochMilli();
        getMinervaServiceWrapper().recordCount("CheckLocationPermissionsAndRequestLocation", 1.0);
        // Checks device settings against the same request object that requestLocationUpdates
        // registers with.
        getLocationServiceWrapper().checkLocationSettings(
                getLocationServiceWrapper().getBellhopLocationRequest(),
                getScheduledExecutorService(),
                response -> {
                    try {
                        getMinervaServiceWrapper().recordCount("CheckLocationPermissionsAndRequestLocationSuccessListener", 1.0);
                        LocationSettingsStates locationSettingsStates = response.getLocationSettingsStates();
                        // Only usable settings lead on to live updates. Otherwise the flag is
                        // cleared, no timeout is scheduled, and the handler is not called.
                        if (locationSettingsStates.isLocationUsable()) {
                            F3SLogger.i(TAG, "CheckLocationPermissionsAndRequestLocation Location Settings satisfied startUpdatingLocations");
                            getMinervaServiceWrapper().recordCount("CheckLocationPermissionsAndRequestLocationSatisfiedSetting", 1.0);
                            requestLocationUpdates(f3StoreHandler);
                        } else {
                            F3SLogger.i(TAG, "CheckLocationPermissionsAndRequestLocation Location Settings unsatisfied");
                            getMinervaServiceWrapper().recordCount("CheckLocationPermissionsAndRequestLocationUnsatisfiedSetting", 1.0);
                            lockRequestInProgressLock();
                            setIsLocationRequestInProgress(false);
                            unlockRequestInProgressLock();
                        }
                    } catch (Exception e) {
                        F3SLogger.e(TAG, "CheckLocationPermissionsAndRequestLocation OnSuccessListener Exception: ", e, "tryCheckLocationPermissionsAndRequestLocation");
                        getMinervaServiceWrapper().recordCount("CheckLocationPermissionsAndRequestLocationSuccessListenerError", 1.0);
                        lockRequestInProgressLock();
                        setIsLocationRequestInProgress(false);
                        unlockRequestInProgressLock();
                    } finally {
                        getMinervaServiceWrapper().recordLatency("CheckLocationPermissionsAndRequestLocation",
                                Instant.now().toEpochMilli() - startTime);
                    }
                },
                e -> {
                    // This failure listener has no finally block, so it records its own latency
                    // before clearing the flag.
                    F3SLogger.e(TAG, "CheckLocationPermissionsAndRequestLocation Exception trying to get Location Settings: ", e, "tryCheckLocationPermissionsAndRequestLocation");
                    getMinervaServiceWrapper().recordCount("CheckLocationPermissionsAndRequestLocationFailureListener", 1.0);
                    getMinervaServiceWrapper().recordLatency("CheckLocationPermissionsAndRequestLocation",
                            Instant.now().toEpochMilli() - startTime);
                    lockRequestInProgressLock();
                    setIsLocationRequestInProgress(false);
                    unlockRequestInProgressLock();
                });
    }

    /**
     * Request location updates from FLP.
     * @param f3StoreHandler handler for finished requests.
     *                       Called with store found near current location or empty optional.
     */
    @SuppressLint("VisibleForTests")
    void requestLocationUpdates(F3StoreHandler f3StoreHandler) {
        F3SLogger.i(TAG, "RequestLocationUpdates Start");
        long startTime = Instant.now().toEpochMilli();
        getMinervaServiceWrapper().recordCount("RequestLocationUpdates", 1.0);
        // The callback is registered on the handler thread's looper, which is started here if
        // needed. The 2-second timeout is then always scheduled; it resolves the handler when no
        // high-accuracy fix arrives first.
        getLocationServiceWrapper().requestLocationUpdates(
                getLocationServiceWrapper().getBellhopLocationRequest(),
                new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        try {
                            F3SLogger.i(TAG, "RequestLocationUpdates onLocationResult");
                            getMinervaServiceWrapper().recordCount("RequestLocationUpdatesCallback", 1.0);
                            lockRequestInProgressLock();
                            // A batch is processed only while the lookup is open. The lock is
                            // released right after the check so the timeout and buffer writes are
                            // not blocked during the scan.
                            if (getIsLocationRequestInProgress()) {
                                unlockRequestInProgressLock();
                                F3SLogger.i(TAG, "RequestLocationUpdates onLocationResult getF3SLocationRuntimeConfig");
                                F3SLocationRuntimeConfig f3SLocationRuntimeConfig = getF3SLocationRuntimeConfig();
                                long nowTimeInMilliSeconds = Instant.now().toEpochMilli();
                                List<Location> locationsList = locationResult.getLocations();
                                for (Location location: locationsList) {
                                    long locationTimeInMilliSeconds = location.getTime();
                                    // Every fix in the batch is aged against the same now, taken
                                    // once before the loop.
                                    long locationAgeInSeconds = (nowTimeInMilliSeconds - locationTimeInMilliSeconds) / 1000;
                                    if (location.hasAccuracy() &&
                                            location.getAccuracy() < f3SLocationRuntimeConfig.getDefaultAccuracyThreshold() &&
                                            locationAgeInSeconds < f3SLocationRuntimeConfig.getSecondsToStaleness()) {
                                        F3SLogger.i(TAG,
                                                String.format(Locale.getDefault(),
                                                        "RequestLocationUpdates onLocationResult  found recent high accuracy location with latitude: %f, longitude: %f, horizontal accuracy: %f, locationAgeInSeconds: %d",
                                                        location.getLatitude(), location.getLongitude(), location.getAccuracy(), locationAgeInSeconds));
                                        getMinervaServiceWrapper().recordCount("RequestLocationUpdatesHighAccuracy", 1.0);
                                        // Re-checked under the lock because the timeout may have
                                        // ended the lookup since the first check. Only a thread
                                        // that still sees it open stops updates and matches, so
                                        // this path and the timeout cannot both resolve the
                                        // handler.
                                        lockRequestInProgressLock();
                                        boolean isStillInProgress = getIsLocationRequestInProgress();
                                        if (isStillInProgress) {
                                            // Runs while the lock is held; stopUpdatingLocations
                                            // locks again, which reentrancy allows.
                                            stopUpdatingLocations();
                                        }
                                        unlockRequestInProgressLock();
                                        if (isStillInProgress) {
                                            // Matching runs after unlocking, so the handler is
                                            // called without the lock held.
                                            findStoreNearLocation(f3StoreHandler, location, true);
                                        }
                                        // The scan stops at the first usable fix; the rest of the
                                        // batch is ignored.
                                        break;
                                    } else if (locationAgeInSeconds < f3SLocationRuntimeConfig.getReducedSecondsToStaleness()) {
                                        F3SLogger.i(TAG,
                                                String.format(Locale.getDefault(),
                                                        "RequestLocationUpdates onLocationResult found recent low accuracy location with latitude: %f, longitude: %f, horizontal accuracy: %f, locationAgeInSeconds: %d",
                                                        location.getLatitude(), location.getLongitude(), location.getAccuracy(), locationAgeInSeconds));
                                        // Buffered for the timeout. A newer high-accuracy fix in a
                                        // later batch would still take precedence.
                                        addLocationToLocationList(location);
                                        getMinervaServiceWrapper().recordCount("RequestLocationUpdatesLowAccuracyLocation", 1.0);
                                    } else {
                                        F3SLogger.i(TAG,
                                                String.format(Locale.getDefault(),
                                                        "RequestLocationUpdates onLocationResult found unusable location with latitude: %f, longitude: %f, horizontal accuracy: %f, locationAgeInSeconds: %d",
                                                        location.getLatitude(), location.getLongitude(), location.getAccuracy(), locationAgeInSeconds));
                                        getMinervaServiceWrapper().recordCount("RequestLocationUpdatesUnusableLocation", 1.0);
                                    }
                                }
                            } else {
                                F3SLogger.i(TAG, "RequestLocationUpdates onLocationResult location request not in progress. Exiting");
                                unlockRequestInProgressLock();
                            }
                        } catch (Exception e) {
                            // Errors are logged and counted but do not clear the flag. The
                            // scheduled timeout still finds the request open and ends it.
                            F3SLogger.e(TAG, "RequestLocationUpdates onLocationResult exception: ", e, "requestLocationUpdates");
                            getMinervaServiceWrapper().recordCount("RequestLocationUpdatesError", 1.0);
                        } finally {
                            // Measured from registration, so each later batch reports a larger
                            // value.
                            getMinervaServiceWrapper().recordLatency("RequestLocationUpdates",
                                    Instant.now().toEpochMilli() - startTime);
                        }}},
                startAndGetLooperFromRequestLocationsThread()
        );
        scheduleLocationTimeoutBackgroundTask(f3StoreHandler);
    }

    /**
     * Schedule a background task for the timeout of 2 seconds.
     * After 2 seconds, locationRequestTimeoutExpired gets called.
     * @param f3StoreHandler handler for finished requests.
     *                       Called with store found near current location or empty optional.
     */
    void scheduleLocationTimeoutBackgroundTask(F3StoreHandler f3StoreHandler) {
        // Runs on the single executor thread 2000 ms after scheduling. Exceptions are caught here
        // so they are counted instead of vanishing inside the executor.
        getScheduledExecutorService().schedule(() -> {
            try {
                locationRequestTimeoutExpired(f3StoreHandler);
            } catch (Exception e) {
                F3SLogger.e(TAG, "scheduleLocationTimeoutBackgroundTask exception: ", e, "scheduleLocationTimeoutBackgroundTask");
                getMinervaServiceWrapper().recordCount("LocationTimeoutError", 1.0);
            }
        }, 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Called after 2 seconds after requesting GPS location updates.
     * If a recently found store is available and recent, it will be used.
     * If no available locations are found, the handler is called with an empty optional.
     * If a location is found, the findStoreNearLocation is called with that location.
     * @param f3StoreHandler handler for finished requests.
     *                       Called with store found near current location or empty optional.
     */

    void locationRequestTimeoutExpired(F3StoreHandler f3StoreHandler) {
        F3SLogger.i(TAG, "LocationRequestTimeoutExpired start");
        lockRequestInProgressLock();
        // Returns if a high-accuracy fix, or any other caller of stopUpdatingLocations, has
        // already ended the lookup.
        if (!getIsLocationRequestInProgress()) {
            F3SLogger.i(TAG, "LocationRequestTimeoutExpired location request not in progress");
            unlockRequestInProgressLock();
            return;
        }
        // The copy is taken before stopUpdatingLocations clears the list; without it there would
        // be nothing left to choose from.
        List<Location> locationResultsCopy = new ArrayList<>(getLocationList());
        stopUpdatingLocations();
        unlockRequestInProgressLock();

        // A cached store within its window is preferred over the buffered fixes.
        if (dateOfRecentlyFoundStore != null && recentlyFoundStore != null) {
            F3SLogger.i(TAG, "LocationRequestTimeoutExpired recently found store");
            Instant now = Instant.now();
            // Whole seconds since the cached match. For example, a match at epoch 1,000 s with now
            // at 1,030 s gives 30; with a reduced window of 60, the cached store is used.
            long timeDiff = now.getEpochSecond() - dateOfRecentlyFoundStore.getEpochSecond();
            F3SLogger.i(TAG, "LocationRequestTimeoutExpired getF3SLocationRuntimeConfig");
            F3SLocationRuntimeConfig f3SLocationRuntimeConfig = getF3SLocationRuntimeConfig();
            if (timeDiff < f3SLocationRuntimeConfig.getReducedSecondsToStaleness()) {
                F3SLogger.i(TAG,
                        String.format(Locale.getDefault(),
                                "LocationRequestTimeoutExpired use recently found store since found in less than %f seconds",
                                locationRuntimeConfig.getReducedSecondsToStaleness()));
                // fromCache true leaves the cache time unchanged, so repeated cache hits cannot
                // keep an old store alive beyond its window.
                handleFoundStore(f3StoreHandler, recentlyFoundStore, true);
                return;
            }
        }

        // Nothing was buffered and there is no fresh cached store, so the handler receives an
        // empty Optional.
        if (locationResultsCopy.size() == 0) {
            F3SLogger.i(TAG, "LocationRequestTimeoutExpired no locations given");
            f3StoreHandler.handleF3Store(Optional.empty());
        } else {
            F3SLogger.i(TAG, "LocationRequestTimeoutExpired finding most accurate location");
            // Fixes without accuracy rank as Float.MAX_VALUE. For example, accuracies 35, 12 and
            // none select the 12 fix.
            Location mostAccurateLocation = Collections.min(locationResultsCopy,
                    Comparator.comparing((Location l) -> l.hasAccuracy() ? l.getAccuracy() : Float.MAX_VALUE));
            F3SLogger.i(TAG,
                    String.format(Locale.getDefault(),
                            "LocationRequestTimeoutExpired most accurate location with latitude: %f, longitude: %f, horizontal accuracy: %f",
                            mostAccurateLocation.getLatitude(), mostAccurateLocation.getLongitude(), mostAccurateLocation.getAccuracy()));
            // false selects each store's lower-accuracy offset when matching.
            findStoreNearLocation(f3StoreHandler, mostAccurateLocation, false);
        }
    }

    /**
     * Gets the runtime configuration for locations and checks if any store in the
     * configuration is within the search thresholds of the location
     * If a store is found, call handleFoundStore. If not found, call the handler with an empty optional
     * @param f3StoreHandler handler for finished requests.
     *                       Called with store found near current location or empty optional.
     * @param location current location
     * @param isHighAccuracy is the location high accuracy
     */
    void findStoreNearLocation(F3StoreHandler f3StoreHandler, Location location, boolean isHighAccuracy) {
        F3SLogger.i(TAG, "FindStoreNearLocation start");
        F3SLogger.i(TAG, "FindStoreNearLocation getLocationRuntimeConfig");
        F3SLocationRuntimeConfig f3SLocationRuntimeConfig = getF3SLocationRuntimeConfig();
        // A null config or an empty store list resolves the handler with an empty Optional.
        if (f3SLocationRuntimeConfig == null || f3SLocationRuntimeConfig.getStores().isEmpty()) {
            F3SLogger.i(TAG, "FindStoreNearLocation could not get runtime configuration");
            minervaServiceWrapper.recordCount("UnableToFindRuntimeConfig", 1.0);
            f3StoreHandler.handleF3Store(Optional.empty());
        } else {
            F3SLogger.i(TAG, "FindStoreNearLocation checking location against stores in LocationRuntimeConfig");
            long startTime = Instant.now().toEpochMilli();
            // Keeps stores that meet both distance limits. findAny returns some match, not
            // necessarily the nearest one.
            Optional<F3Store> foundStore = f3SLocationRuntimeConfig.getStores().stream()
                    .filter(store -> {
                        // A temporary Location built from the store's coordinates, with element 0
                        // as latitude and element 1 as longitude, used only for distanceTo.
                        Location storeLocation = new Location("");
                        storeLocation.setLatitude(store.getLocation().get(0));
                        storeLocation.setLongitude(store.getLocation().get(1));
                        // Android's distanceTo returns the distance in meters.
                        float storeDistance = location.distanceTo(storeLocation);
                        // Each per-store value overrides the config default when it is non-null.
                        double maxStoreDistance = store.getMaxStoreDistance() != null ?
                                store.getMaxStoreDistance() : f3SLocationRuntimeConfig.getDefaultMaxStoreDistance();
                        double lowerAccuracyOffset = store.getLowerAccuracyOffset() != null ?
                                store.getLowerAccuracyOffset() : f3SLocationRuntimeConfig.getDefaultLowerAccuracyOffset();
                        double highAccuracyOffset = store.getHighAccuracyOffset() != null ?
                                store.getHighAccuracyOffset() : f3SLocationRuntimeConfig.getDefaultHighAccuracyOffset();
                        double offset = isHighAccuracy ? highAccuracyOffset : lowerAccuracyOffset;
                        double radius = store.getRadius() != null ?
                                store.getRadius() : f3SLocationRuntimeConfig.getDefaultRadius();
                        F3SLogger.d(TAG,
                                String.format(Locale.getDefault(),
                                        "Store information storeRegionId: %s, latitude: %f, longitude: %f, storeDistance: %f, " +
                                        "maxStoreDistance: %f, lowerAccuracyOffset: %f, highAccuracyOffset: %f, offset: %f, radius: %f",
                                        store.getStoreRegionId(), store.getLocation().get(0),
                                        store.getLocation().get(1), storeDistance, maxStoreDistance,
                                        lowerAccuracyOffset, highAccuracyOffset, offset, radius));
                        // Example: radius 50, accuracy 20 and offset 10 give a bound of 80. A
                        // distance of 70 matches if maxStoreDistance exceeds 70; a distance of 90
                        // does not. A less accurate fix widens the bound, but maxStoreDistance
                        // caps it.
                        return storeDistance < maxStoreDistance &&
                                storeDistance < (radius + location.getAccuracy() + offset);
                    })
                    .findAny();

            if (foundStore.isPresent()) {
                F3SLogger.i(TAG, String.format("FindStoreNearLocation foundStore: %s", foundStore.get()));
                // Passes fromCache false, so a live match refreshes the cached store and its time.
                handleFoundStore(f3StoreHandler, foundStore.get(), false);
            } else {
                F3SLogger.i(TAG, "FindStoreNearLocation completed with no store");
                f3StoreHandler.handleF3Store(foundStore);
            }
            // Latency is recorded only when the store search actually ran.
            getMinervaServiceWrapper().recordLatency("FindNearbyStoreFromRuntimeConfig",
                    Instant.now().toEpochMilli() - startTime);
        }
    }

    /**
     * Handle the found store. Store the store as recently found if fromCache is false.
     * Call the f3StoreHandler with that store.
     * @param f3StoreHandler handler for finished requests.
     *                       Called with store found near current location or empty optional.
     * @param store store to handle
     * @param fromCache is the store from recently found store
     */
    void handleFoundStore(F3StoreHandler f3StoreHandler, F3Store store, boolean fromCache) {
        F3SLogger.i(TAG, String.format("HandleFoundStore fromCache: %b", fromCache));
        // Only matches from live fixes update the cache, so a cache hit never refreshes its own
        // timestamp.
        if (!fromCache) {
            dateOfRecentlyFoundStore = Instant.now();
            recentlyFoundStore = store;
            minervaServiceWrapper.recordCount("FoundLocationFromCacheMiss", 1.0);
        } else {
            minervaServiceWrapper.recordCount("FoundLocationFromCacheHit", 1.0);
        }
        f3StoreHandler.handleF3Store(Optional.of(store));
    }

    private F3SLocationRuntimeConfig getF3SLocationRuntimeConfig() {
        // A null result is not kept, so the next call fetches the config again.
        if (locationRuntimeConfig == null) {
            locationRuntimeConfig = getRuntimeConfigServiceWrapper().getF3SLocationRuntimeConfig();
        }
        return locationRuntimeConfig;
    }

    /**
     * Each wrapper getter fetches the shared instance on first use and keeps it in a field.
     */
    private ContextServiceWrapper getContextServiceWrapper() {
        if (contextServiceWrapper == null) {
            contextServiceWrapper = ContextServiceWrapper.getInstance();
        }
        return contextServiceWrapper;
    }

    private RuntimeConfigServiceWrapper getRuntimeConfigServiceWrapper() {
        if (runtimeConfigServiceWrapper == null) {
            runtimeConfigServiceWrapper = RuntimeConfigServiceWrapper.getInstance();
        }
        return runtimeConfigServiceWrapper;
    }

    private LocationServiceWrapper getLocationServiceWrapper() {
        if (locationServiceWrapper == null) {
            locationServiceWrapper = LocationServiceWrapper.getInstance();
        }
        return locationServiceWrapper;
    }

    private MinervaServiceWrapper getMinervaServiceWrapper() {
        if (minervaServiceWrapper == null) {
            minervaServiceWrapper = MinervaServiceWrapper.getInstance();
        }
        return minervaServiceWrapper;
    }

    private ReentrantLock getRequestInProgressLock() {
        if (requestInProgressLock == null) {
            // Created on first use; every lock and unlock in this class goes through this one
            // instance.
            requestInProgressLock = new ReentrantLock();
        }
        return requestInProgressLock;
    }

    private List<Location> getLocationList() {
        if (locationList == null) {
            locationList = new ArrayList<>();
        }
        return locationList;
    }

    private ScheduledExecutorService getScheduledExecutorService() {
        if (scheduledExecutorService == null) {
            // A single thread, so the last-location listeners, the settings listeners and the
            // timeout run one at a time.
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledExecutorService;
    }

    private Looper startAndGetLooperFromRequestLocationsThread() {
        // Creates a thread only after stopRequestLocationsThread has nulled the old one. start
        // throws IllegalThreadStateException when the thread is already running; that is caught so
        // the running thread's looper is returned. getLooper waits until the looper is prepared.
        if (requestLocationsHandlerThread == null) {
            requestLocationsHandlerThread = new HandlerThread(TAG);
        }
        try {
            requestLocationsHandlerThread.start();
        } catch(IllegalThreadStateException e) {
            F3SLogger.e(TAG, "Request Locations thread already started: ", e, "startAndGetLooperFromRequestLocationsThread");
        }
        return requestLocationsHandlerThread.getLooper();
    }

    private void stopRequestLocationsThread() {
        // A quit HandlerThread cannot be started again, so the field is nulled to force a new
        // thread on the next request.
        if (requestLocationsHandlerThread != null) {
            requestLocationsHandlerThread.quit();
            requestLocationsHandlerThread = null;
        }
    }

    private void lockRequestInProgressLock() {
        getRequestInProgressLock().lock();
    }

    private void unlockRequestInProgressLock() {
        getRequestInProgressLock().unlock();
    }

    private void setIsLocationRequestInProgress(boolean isRequestInProgress) {
        // Every caller in this class holds requestInProgressLock when calling this.
        isLocationRequestInProgress = isRequestInProgress;
    }

    /**
     * Callers in this class read it while holding requestInProgressLock.
     */
    boolean getIsLocationRequestInProgress() {
        return isLocationRequestInProgress;
    }

    private void addLocationToLocationList(Location location) {
        // Called from both the executor thread and the handler thread; the lock serializes appends
        // with the timeout's copy and clear.
        lockRequestInProgressLock();
        try {
            getLocationList().add(location);
        } finally {
            unlockRequestInProgressLock();
        }
    }
}
