/*
 * Drives the store-finder flow. tryLocationIngressWorkflow passes safe-mode, weblab and
 * location-permission gates, applies a cooldown on warm starts, then asks the location manager for
 * a nearby store. The result arrives in an anonymous handler that calls tryHandleF3Store, which
 * may open the bellhop bottom sheet and save the launch time in epoch seconds.
 * shouldStartLocationIngressWorkflowFromForeground reads that saved time on the next warm start,
 * so the two methods share state through the storage wrapper. One shared instance holds every
 * collaborator, each fetched lazily from its own singleton and cached.
 */
package com.amazon.mshop.f3.storefinder;

import com.amazon.mshop.f3.storefinder.dependencies.ApplicationInformationWrapper;
import com.amazon.mshop.f3.storefinder.dependencies.MinervaServiceWrapper;
import com.amazon.mshop.f3.storefinder.dependencies.PermissionServiceWrapper;
import com.amazon.mshop.f3.storefinder.dependencies.RuntimeConfigServiceWrapper;
import com.amazon.mshop.f3.storefinder.dependencies.SsnapServiceWrapper;
import com.amazon.mshop.f3.storefinder.dependencies.StorageServiceWrapper;
import com.amazon.mshop.f3.storefinder.dependencies.WeblabServiceWrapper;
import com.amazon.mshop.f3.storefinder.models.F3SLocationRuntimeConfig;
import com.amazon.mshop.f3.storefinder.models.F3Store;
import com.amazon.mshop.f3.storefinder.models.F3StoreHandler;
import com.amazon.mshop.f3.storefinder.utils.F3SLogger;

import java.time.Instant;
import java.util.Locale;
import java.util.Optional;

public class F3SStoreFinderServiceImpl {
    private static final String TAG = F3SStoreFinderServiceImpl.class.getSimpleName();

    /**
     * Created by the first getInstance call and then reused; the private constructor makes
     * getInstance the only way to obtain it.
     */
    private static F3SStoreFinderServiceImpl F3S_STORE_FINDER_SERVICE_IMPL;

    /**
     * The fields below start null and are filled by their private getters on first use; nothing
     * else in this class assigns them.
     */
    private F3SLocationManager f3SLocationManager;
    private ApplicationInformationWrapper applicationInformationWrapper;
    private WeblabServiceWrapper weblabServiceWrapper;
    private PermissionServiceWrapper permissionServiceWrapper;
    private SsnapServiceWrapper ssnapServiceWrapper;
    private StorageServiceWrapper storageServiceWrapper;
    private RuntimeConfigServiceWrapper runtimeConfigServiceWrapper;
    private MinervaServiceWrapper minervaServiceWrapper;
    private F3SLocationRuntimeConfig locationRuntimeConfig;

    private F3SStoreFinderServiceImpl() {}

    /**
     * The lifecycle listener's scheduled task reaches the workflow through this accessor.
     */
    public static F3SStoreFinderServiceImpl getInstance() {
        if (F3S_STORE_FINDER_SERVICE_IMPL == null) {
            F3S_STORE_FINDER_SERVICE_IMPL = new F3SStoreFinderServiceImpl();
        }
        return F3S_STORE_FINDER_SERVICE_IMPL;
    }

    /**
     * Counts each lookup request, then hands the handler to the location manager, whose contract
     * is to invoke it once the nearest-store lookup finishes.
     */
    public void findNearbyF3Store(F3StoreHandler f3StoreHandler) {
        F3SLogger.i(TAG, "findNearbyF3Store");
        getMinervaServiceWrapper().recordCount("FindNearbyStore", 1.0);
        getF3SLocationManager().fetchCurrentLocationAndFindNearbyStore(f3StoreHandler);
    }

    public void tryLocationIngressWorkflow(final boolean isWarmStart) {
        try {
            F3SLogger.clearDebugLogs();
            F3SLogger.i(TAG, "tryLocationIngressWorkflow start");

            // The gates run in this order and each one returns early; only the safe-mode gate
            // records a metric, and none of them records the success or failure counter.
            if (getApplicationInformationWrapper().isInSafeMode()) {
                F3SLogger.i(TAG, "TryLocationIngressWorkflow Can not start bellhop because in recovery mode");
                getMinervaServiceWrapper()
                        .recordCount("StoreFinderServiceStartupFailedInRecoveryMode", 1.0);
                return;
            }
            if (!getWeblabServiceWrapper().isBellhopEnabledCachedWithoutTrigger()) {
                F3SLogger.i(TAG, "TryLocationIngressWorkflow Can not start bellhop because weblab is not enabled");
                return;
            }
            if (!getPermissionServiceWrapper().isBellhopLocationPermissionGranted()) {
                F3SLogger.i(TAG, "TryLocationIngressWorkflow Can not start bellhop because location permission is not granted by customer");
                return;
            }
            // A warm start must also pass the cooldown since the last bottom sheet was opened; a
            // cold start skips that check.
            if (isWarmStart) {
                F3SLogger.i(TAG, "TryLocationIngressWorkflow isWarmStart");
                getMinervaServiceWrapper().recordCount("StoreFinderServiceWarmStart", 1.0);
                if (!shouldStartLocationIngressWorkflowFromForeground()) {
                    return;
                }
            } else {
                F3SLogger.i(TAG, "TryLocationIngressWorkflow isColdStart");
                getMinervaServiceWrapper().recordCount("StoreFinderServiceColdStart", 1.0);
            }
            // Captured before the lookup, so the latency recorded in tryHandleF3Store covers the
            // location lookup plus the handling; the handler closes over this value.
            final long bellhopStartTimeInEpochMilli = Instant.now().toEpochMilli();

            findNearbyF3Store(new F3StoreHandler() {
                @Override
                public void handleF3Store(Optional<F3Store> f3StoreOptional) {
                    F3SLogger.i(TAG, "HandleF3Store");
                    // This count is recorded on every callback, including one with an empty
                    // Optional.
                    getMinervaServiceWrapper().recordCount("StoreSearchCompleteWithStore", 1.0);
                    tryHandleF3Store(f3StoreOptional, bellhopStartTimeInEpochMilli);
                }
            });
            // Reached once findNearbyF3Store returns without throwing, so success here means the
            // lookup call returned normally, not that a store was found.
            getMinervaServiceWrapper().recordSuccessAndFailureCounters("TryLocationIngressWorkflow", true);
        } catch (Exception ex) {
            // Any exception from the gates or the lookup call lands here and is counted as a
            // failure under the same metric name.
            F3SLogger.e(TAG, "TryLocationIngressWorkflow Could not start bellhop experience because an exception: " + ex.getMessage(), ex, "tryLocationIngressWorkflow");
            getMinervaServiceWrapper().recordSuccessAndFailureCounters("TryLocationIngressWorkflow", false);
        }
    }

    /**
     * There are three outcomes. With no store, it records a count and the latency. With a store
     * but the bottom-sheet weblab off, it returns without recording latency. Otherwise it opens
     * the sheet, counts the success and saves the launch time.
     */
    private void tryHandleF3Store(Optional<F3Store> f3StoreOptional, long bellhopStartTimeInEpochMilli) {
        try {
            if (!f3StoreOptional.isPresent()) {
                F3SLogger.i(TAG, "TryHandleF3Store No store near customer");
                getMinervaServiceWrapper().recordCount("StoreFinderServiceStoppedNoNearByStoreFound", 1.0);
                getMinervaServiceWrapper()
                        .recordLatency("LocationIngressWorkflow", Instant.now().toEpochMilli() - bellhopStartTimeInEpochMilli);
                return;
            }
            getMinervaServiceWrapper().recordCount("StoreFinderServiceFoundStoreNearBy", 1.0);
            if (!getWeblabServiceWrapper().isBellhopBottomSheetEnabledCachedWithTrigger()) {
                F3SLogger.i(TAG, "TryHandleF3Store bellhop bottom sheet not enabled");
                return;
            }
            // The launch date is written only after this call returns, so a failed open keeps the
            // previous date and does not restart the cooldown.
            getSsnapServiceWrapper().openBellhopBottomSheet(f3StoreOptional.get());

            getMinervaServiceWrapper().recordSuccessAndFailureCounters("TriggerSsnapBottomSheet", true);

            getStorageServiceWrapper().updateBellhopLaunchDateInEpochSeconds(Instant.now().getEpochSecond());
            getMinervaServiceWrapper().recordCount("UpdateBellhopLaunchDate", 1.0);
        } catch (Exception ex) {
            F3SLogger.e(TAG, "TryHandleF3Store Error trying to pull up bellhop bottom sheet with exception: " + ex.getMessage(), ex, "tryHandleF3Store");
            getMinervaServiceWrapper().recordSuccessAndFailureCounters("TriggerSsnapBottomSheet", false);
        }
        // Reached after a successful open or after the catch; the early returns above skip it, and
        // the empty-store branch records its own latency.
        getMinervaServiceWrapper()
            .recordLatency("LocationIngressWorkflow", Instant.now().toEpochMilli() - bellhopStartTimeInEpochMilli);
    }

    /**
     * Returns true when no launch date is stored or when the wait time has fully elapsed. Example
     * with the 1800 s default: a sheet opened 600 s ago gives 1800 > 600, so it returns false. At
     * exactly 1800 s the strict comparison fails, so the workflow runs.
     */
    private boolean shouldStartLocationIngressWorkflowFromForeground() {
        F3SLogger.i(TAG, "ShouldStartLocationIngressWorkflowFromForeground Checking time from last bellhop bottom sheet open for warm start");
        final Long bellhopLaunchEpochSeconds = getStorageServiceWrapper().getBellhopLaunchDateInEpochSeconds();
        if (bellhopLaunchEpochSeconds == null) {
            F3SLogger.i(TAG, "ShouldStartLocationIngressWorkflowFromForeground Could not get previous bellhop launch date. Assuming first time user, running location ingress workflow");
            return true;
        }
        long currentEpochSeconds = Instant.now().getEpochSecond();

        long secondsSinceBellhopLaunched = currentEpochSeconds - bellhopLaunchEpochSeconds;
        double defaultWaitTimeInSeconds = getDefaultWaitTimeInSeconds();
        if (defaultWaitTimeInSeconds > secondsSinceBellhopLaunched) {
            F3SLogger.i(TAG, String.format(Locale.getDefault(), "ShouldStartLocationIngressWorkflowFromForeground Opened Bellhop BottomSheet %d seconds ago, need to wait %f seconds", secondsSinceBellhopLaunched, defaultWaitTimeInSeconds));
            getMinervaServiceWrapper().recordCount("DetectedRecentlyOpenedBottomSheet", 1.0);
            return false;
        }
        return true;
    }

    /**
     * Falls back to 1800 seconds when the runtime config service yields no config.
     */
    private double getDefaultWaitTimeInSeconds() {
        F3SLocationRuntimeConfig f3sLocationRuntimeConfig = getF3SLocationRuntimeConfig();
        if (f3sLocationRuntimeConfig == null) {
            return 1800.0;
        }
        return f3sLocationRuntimeConfig.getDefaultWaitTimeInSeconds();
    }

    /**
     * Only a non-null config is cached; a null result is fetched again on the next call.
     */
    private F3SLocationRuntimeConfig getF3SLocationRuntimeConfig() {
        if (locationRuntimeConfig == null) {
            locationRuntimeConfig = getRuntimeConfigServiceWrapper().getF3SLocationRuntimeConfig();
        }
        return locationRuntimeConfig;
    }

    /**
     * This getter and each one after it fetch their collaborator's singleton on first use and
     * return the cached field afterwards.
     */
    private F3SLocationManager getF3SLocationManager() {
        if (f3SLocationManager == null) {
            f3SLocationManager = F3SLocationManagerImpl.getInstance();
        }
        return f3SLocationManager;
    }

    private ApplicationInformationWrapper getApplicationInformationWrapper() {
        if (applicationInformationWrapper == null) {
            applicationInformationWrapper = ApplicationInformationWrapper.getInstance();
        }
        return applicationInformationWrapper;
    }

    private WeblabServiceWrapper getWeblabServiceWrapper() {
        if (weblabServiceWrapper == null) {
            weblabServiceWrapper = WeblabServiceWrapper.getInstance();
        }
        return weblabServiceWrapper;
    }

    private PermissionServiceWrapper getPermissionServiceWrapper() {
        if (permissionServiceWrapper == null) {
            permissionServiceWrapper = PermissionServiceWrapper.getInstance();
        }
        return permissionServiceWrapper;
    }

    private SsnapServiceWrapper getSsnapServiceWrapper() {
        if (ssnapServiceWrapper == null) {
            ssnapServiceWrapper = SsnapServiceWrapper.getInstance();
        }
        return ssnapServiceWrapper;
    }

    private StorageServiceWrapper getStorageServiceWrapper() {
        if (storageServiceWrapper == null) {
            storageServiceWrapper = StorageServiceWrapper.getInstance();
        }
        return storageServiceWrapper;
    }

    private RuntimeConfigServiceWrapper getRuntimeConfigServiceWrapper() {
        if (runtimeConfigServiceWrapper == null) {
            runtimeConfigServiceWrapper = RuntimeConfigServiceWrapper.getInstance();
        }
        return runtimeConfigServiceWrapper;
    }

    private MinervaServiceWrapper getMinervaServiceWrapper() {
        if (minervaServiceWrapper == null) {
            minervaServiceWrapper = MinervaServiceWrapper.getInstance();
        }
        return minervaServiceWrapper;
    }
}
