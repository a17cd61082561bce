/*
 * Serves weblab treatments to the app by layering test overrides, crash-recovery safe-mode
 * treatments, an app-start disk and memory cache and a live mobile weblab client, and records
 * latency and consistency metrics along the way. Regular lookups go through getWeblabInstance,
 * which picks the first source that applies in a fixed priority and then wraps the result for
 * access tracking and safe-startup handling. The app-start methods read the cache instead, so they
 * can answer before the client is ready. The client is created by initializeWeblabClient under
 * mInitLock, the same lock addWeblab takes, and each initialization or reset starts an
 * asynchronous RedstoneWeblabController update whose completion arrives in onSyncComplete, which
 * finalizes startup weblabs, hooks safe-state saving into crash recovery and notifies registered
 * WeblabSyncListeners. All collaborators come from a Dependencies holder, and a second
 * Dependencies constructor accepts prebuilt ones.
 */
package com.amazon.mShop.core.features.weblab;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.core.services.context.ContextService;
import com.amazon.core.services.weblab.Weblab;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.core.services.weblab.WeblabSyncListener;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.crm.CrashRecoveryModule;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.util.Util;
import com.amazon.mShop.weblab.AccessTrackingWeblab;
import com.amazon.mShop.weblab.DefaultWeblab;
import com.amazon.mShop.weblab.RedstoneWeblabController;
import com.amazon.mShop.weblab.WeblabDataProvider;
import com.amazon.mShop.weblab.WeblabStateMetricsLogger;
import com.amazon.mShop.weblab.WeblabTestSupportHelper;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.mshopweblabmetricshelper.WeblabLatencyRecorder;
import com.amazon.mshopweblabmetricshelper.WeblabLatencyType;
import com.amazon.mshopweblabmetricshelper.WeblabMetricsHelper;
import com.amazon.platform.extension.weblab.Weblabs;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.weblab.mobile.IMobileWeblab;
import com.amazon.weblab.mobile.IMobileWeblabClient;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/** Implementation of interface with the weblab library. */
@Keep
@SuppressLint("UnknownNullness")
public class WeblabServiceImpl
        implements WeblabService,
                RedstoneWeblabController.MigrationService,
                RedstoneWeblabController.SyncUpdateListener {

    private static final String TAG = "WeblabServiceImpl";
    /**
     * Both identifiers are passed together to createMetricEvent in
     * logCounterOfAppStartWeblabConsistent and are used nowhere else in this class.
     */
    private static final String MINERVA_SCHEMA_ID = "clmg/2/02330410";
    private static final String MINERVA_METRIC_GROUP_ID = "6neuy8si";

    /** Lock guarding weblab client initialization and weblab registration. */
    private final Object mInitLock = new Object();

    private final WeblabStateMetricsLogger weblabStateMetricsLogger;

    @NonNull private final WeblabTestSupportHelper testSupport;
    @NonNull private final WeblabRegistry weblabRegistry;
    @NonNull private final WeblabClient weblabClient;
    @NonNull private final WeblabInstrumentation weblabInstrumentation;
    @NonNull private final SafeStartupTreatmentStore safeStartupTreatmentStore;
    @NonNull private final SafeTreatmentStore safeTreatmentStore;
    /**
     * Backed by a ConcurrentHashMap key set, so listeners can be added or removed from any thread,
     * even while onSyncComplete iterates, and adding the same listener twice keeps a single entry.
     */
    @NonNull private final Set<WeblabSyncListener> weblabUpdateListeners;
    @NonNull private final WeblabMetricsHelper metricsHelper;
    /**
     * Started in the no-argument Dependencies constructor and stopped at the end of the public
     * constructor, so the init latency spans dependency creation and listener registration; the
     * injecting Dependencies constructor leaves it null.
     */
    @NonNull private final WeblabLatencyRecorder initLatencyRecorder;

    /**
     * Builds the default Dependencies, then registers this instance for Redstone sync updates and
     * the allocation listener, and only then closes the init latency timing.
     */
    public WeblabServiceImpl() {
        this(new Dependencies());
        // Add listener for Redstone sync updates
        RedstoneWeblabController.getInstance().addSyncUpdateListener(this);

        // add runtime weblab allocation listener for instant weblab cache sync up
        AppStartWeblabUtil.getInstance().addWeblabAllocationSyncupListener();

        metricsHelper.stopRecordingLatency(initLatencyRecorder);
    }

    /**
     * Copies every collaborator from the holder and builds nothing, so calling it directly skips
     * the sync listener registration, the allocation listener and the latency stop done by the
     * public constructor.
     */
    WeblabServiceImpl(@NonNull Dependencies dependencies) {
        this.weblabStateMetricsLogger = dependencies.weblabStateMetricsLogger;
        this.testSupport = dependencies.testSupport;
        this.weblabClient = dependencies.weblabClient;
        this.weblabRegistry = dependencies.weblabRegistry;
        this.weblabInstrumentation = dependencies.weblabInstrumentation;
        this.safeStartupTreatmentStore = dependencies.safeStartupTreatmentStore;
        this.safeTreatmentStore = dependencies.safeTreatmentStore;
        this.weblabUpdateListeners = dependencies.weblabUpdateListeners;
        this.metricsHelper = dependencies.metricsHelper;
        this.initLatencyRecorder = dependencies.initLatencyRecorder;
    }

    /* package */ void trackWeblabOnProfiler(
            final String weblabName, final String treatmentAssignment) {
        /* Intentionally empty; subclasses may override this method */
    }

    @Override
    public void onSyncComplete(
            RedstoneWeblabController.SyncUpdateResult syncUpdateResult) {
        // Finalization runs first, before any WeblabSyncListener is told the sync is complete.
        safeStartupTreatmentStore.finalizeStartupWeblabs();
        // With crash recovery v2 enabled, each completed sync adds a subscription that calls
        // saveSafeState when the session tracker reports a successful session; the treatments it
        // holds come from recordTreatmentForSafeState.
        if (CrashRecoveryModule.getInstance().isCRMv2Enabled()) {
            CrashRecoveryModule.getInstance()
                    .getSuccessfulSessionTracker()
                    .subscribe(safeTreatmentStore::saveSafeState);
        }

        // Iterating the concurrent set does not throw if a listener removes itself during its
        // callback.
        for (WeblabSyncListener listener : weblabUpdateListeners) {
            listener.onWeblabSyncComplete();
        }
    }

    /**
     * Only IllegalStateException is caught: the name is reported to weblabInstrumentation and a
     * DefaultWeblab fixed at defaultTreatment is returned, so callers still get a usable Weblab.
     * Other exceptions propagate.
     */
    @Override
    public Weblab getWeblab(final String weblabName, final String defaultTreatment) {
        try {
            return new WeblabImpl(
                    getWeblabInstance(weblabName, defaultTreatment), defaultTreatment);
        } catch (IllegalStateException e) {
            weblabInstrumentation.handleInvalidWeblab(weblabName, e);
            return new WeblabImpl(new DefaultWeblab(weblabName, defaultTreatment), defaultTreatment);
        }
    }

    /**
     * Gets the treatment of an app start weblab from the cache, without triggering it.
     *
     * @param weblabName name of the weblab
     * @param defaultTreatment the default treatment
     * @return the treatment
     */
    @Override
    public String getTreatmentAndCacheForAppStartWithoutTrigger(
            final String weblabName, final String defaultTreatment) {

        // The recorder covers the whole lookup, and each early return below stops it itself, so
        // any new return path must do the same.
        WeblabLatencyRecorder weblabLatencyRecorder =
                metricsHelper.startRecordingLatency(
                        WeblabLatencyType.LatencyTypeAppstartupGetTreatment);

        // Weblabs outside the app-start allowlist never read the cache: they get defaultTreatment,
        // still go to the profiler hook, and nothing is recorded for safe state.
        if (!AppStartWeblabUtil.isTheWeblabInAllowlist(weblabName)) {
            DebugUtil.Log.w(
                    TAG,
                    "weblab: "
                            + weblabName
                            + " is not in AppStartWeblabAllowList"
                            + ".java");
            trackWeblabOnProfiler(weblabName, defaultTreatment);
            metricsHelper.stopRecordingLatency(weblabLatencyRecorder);
            return defaultTreatment;
        }

        @Nullable
        String safeTreatment = getSafeModeTreatmentIfActive(weblabName, defaultTreatment);

        // A null or empty safe-mode result means no override and the lookup falls through;
        // otherwise safe mode wins over test support and the cache.
        if (StringUtils.isNotEmpty(safeTreatment)) {
            trackWeblabOnProfiler(weblabName, safeTreatment);
            metricsHelper.stopRecordingLatency(weblabLatencyRecorder);
            return safeTreatment;
        }

        // A non-null treatment from the test support provider skips the cache and is not recorded
        // for safe state.
        String cachedTreatment =
                getWeblabTestSupportProvider().getTreatment(weblabName);
        if (cachedTreatment == null) {
            // Customer-based weblabs are cached per account, under the name wrapped with the
            // signed-in directed id. With no signed-in account the cache is not read and the
            // treatment ends up as defaultTreatment.
            if (AppStartWeblabUtil.isTheWeblabInAllowlistACustomerBasedWeblab(weblabName)) {
                String key = null;
                Context context = ShopKitProvider.getService(ContextService.class).getAppContext();
                String currentCustomerId = SSOUtil.getCurrentAccount(context);

                if (!Util.isEmpty(currentCustomerId)) {
                    key =
                            AppStartWeblabUtil.getInstance()
                                    .wrapKeyWithDirectedId(weblabName, currentCustomerId);
                    cachedTreatment =
                            WeblabCacheManager.getInstance()
                                    .getTreatmentFromCache(key, defaultTreatment);
                }
            } else {
                // Weblabs that are not customer-based use the bare name as the cache key.
                cachedTreatment =
                        WeblabCacheManager.getInstance()
                                .getTreatmentFromCache(weblabName, defaultTreatment);
            }

            // After this guard the treatment is non-null unless defaultTreatment itself is null.
            if (cachedTreatment == null) {
                cachedTreatment = defaultTreatment;
            }

            // Stores the treatment actually used in SafeTreatmentStore;
            // recordTreatmentForSafeState does nothing unless crash recovery v2 is enabled.
            recordTreatmentForSafeState(weblabName, cachedTreatment);
        }

        DebugUtil.Log.d(
                TAG,
                "getTreatmentAndCacheForAppStartWithoutTrigger: "
                        + weblabName
                        + ":"
                        + cachedTreatment);
        // Wrapping the DefaultWeblab in AccessTrackingWeblab makes reading the treatment count as
        // an access for the startup latency logger, as decorate does on the live path; the
        // returned value is read through this wrapper.
        final AccessTrackingWeblab weblab =
                new AccessTrackingWeblab(
                        new DefaultWeblab(weblabName, cachedTreatment),
                        ShopKitProvider.getService(StartupLatencyLogger.class));
        String latestTreatment = weblab.getTreatmentAssignment();
        trackWeblabOnProfiler(weblabName, latestTreatment);
        metricsHelper.stopRecordingLatency(weblabLatencyRecorder);
        return latestTreatment;
    }

    /**
     * Gets the treatment of an app start weblab from the cache and, once the allocation sync
     * completes, triggers the weblab if the cached treatment matches the latest one.
     *
     * @param weblabName name of the weblab
     * @param defaultTreatment the default treatment
     * @return the treatment
     */
    @Override
    public String getTreatmentAndCacheForAppStartWithTrigger(
            final String weblabName, final String defaultTreatment) {
        // Same allowlist and safe-mode early returns as the no-trigger variant, each stopping its
        // own recorder.
        WeblabLatencyRecorder weblabLatencyRecorder =
                metricsHelper.startRecordingLatency(
                        WeblabLatencyType.LatencyTypeAppstartupGetTreatmentWTrigger);
        if (!AppStartWeblabUtil.isTheWeblabInAllowlist(weblabName)) {
            DebugUtil.Log.w(
                    TAG,
                    "weblab: "
                            + weblabName
                            + " is not in AppStartWeblabAllowList"
                            + ".java");
            trackWeblabOnProfiler(weblabName, defaultTreatment);
            metricsHelper.stopRecordingLatency(weblabLatencyRecorder);
            return defaultTreatment;
        }

        @Nullable
        String safeTreatment = getSafeModeTreatmentIfActive(weblabName, defaultTreatment);

        if (StringUtils.isNotEmpty(safeTreatment)) {
            trackWeblabOnProfiler(weblabName, safeTreatment);
            metricsHelper.stopRecordingLatency(weblabLatencyRecorder);
            return safeTreatment;
        }

        // The deferred listener needs the same cache key the read path uses: the bare name, or for
        // a customer-based weblab with a signed-in account the name wrapped with the directed id.
        // Example: a customer-based weblab with no account keeps the bare name here.
        String weblabKey = weblabName;

        if (AppStartWeblabUtil.isTheWeblabInAllowlistACustomerBasedWeblab(weblabName)) {
            String currentCustomerId =
                    SSOUtil.getCurrentAccount(
                            ShopKitProvider.getService(ContextService.class).getAppContext());
            if (!Util.isEmpty(currentCustomerId)) {
                weblabKey =
                        AppStartWeblabUtil.getInstance()
                                .wrapKeyWithDirectedId(weblabName, currentCustomerId);
            }
        }
        // Copied into an effectively final variable so the anonymous listener can capture it. The
        // value returned below comes from the no-trigger variant, which repeats the allowlist and
        // safe-mode checks already passed here.
        final String key = weblabKey;
        // get treatment and track it without trigger
        final String latestTreatment =
                getTreatmentAndCacheForAppStartWithoutTrigger(weblabName, defaultTreatment);

        // add listener to notify when refresh task is done after the query call
        // getTreatmentAndCacheForAppStartWithoutTrigger
        final WeblabCacheManager.AllocationSyncCompleteListener listener =
                new WeblabCacheManager.AllocationSyncCompleteListener() {
                    // Runs once, since the listener unregisters itself first. It compares the disk
                    // value, or defaultTreatment, with the memory-cache value for the marketplace
                    // current at sync time; the local latestTreatment shadows the value returned
                    // to the caller and is not compared with it.
                    @Override
                    public void onAllocationSyncCompleted() {
                        WeblabCacheManager.getInstance().delAllocationSyncCompleteListener(this);
                        Marketplace marketplace =
                                ShopKitProvider.getService(Localization.class)
                                        .getCurrentMarketplace();
                        final String latestTreatment =
                                WeblabCacheManager.getInstance()
                                        .getTreatmentFromDiskOrDefault(
                                                key, defaultTreatment, marketplace);
                        final String cachedTreatment =
                                WeblabCacheManager.getInstance()
                                        .getTreatmentFromMemoryCache(key, marketplace);

                        DebugUtil.Log.d(
                                TAG,
                                "getTreatmentAndCacheForAppStartWithTrigger"
                                        + " key: "
                                        + key
                                        + " marketplace: "
                                        + marketplace.getMarketplaceName()
                                        + " latestTreatment: "
                                        + latestTreatment
                                        + " cachedTreatment: "
                                        + cachedTreatment);

                        // verify if the treatment from cache consistent with the
                        // one from initial query
                        if (latestTreatment.equals(cachedTreatment)) {
                            DebugUtil.Log.d(
                                    TAG,
                                    "Delayed Weblab trigger: "
                                            + weblabName
                                            + " with treatment as "
                                            + cachedTreatment);
                            // The trigger goes through getWeblab, so it uses the full live lookup
                            // with decoration and safe-state recording rather than the cached
                            // string.
                            Weblab weblab = getWeblab(weblabName, defaultTreatment);
                            trackWeblabOnProfiler(weblabName, cachedTreatment);
                            weblab.trigger();
                            // One counter event per outcome. Example: disk gives T1 and memory
                            // gives T1, so the weblab is triggered and isConsistent is true;
                            // memory giving C instead logs false and nothing is triggered.
                            logCounterOfAppStartWeblabConsistent(
                                    weblabName,
                                    cachedTreatment,
                                    latestTreatment,
                                    marketplace.getObfuscatedId(),
                                    true);
                        } else {
                            logCounterOfAppStartWeblabConsistent(
                                    weblabName,
                                    cachedTreatment,
                                    latestTreatment,
                                    marketplace.getObfuscatedId(),
                                    false);
                        }
                    }
                };
        // Every call adds its own listener. The recorder stops right after registration, so the
        // deferred comparison and trigger are not part of this call's latency.
        WeblabCacheManager.getInstance().addAllocationSyncCompleteListener(listener);
        DebugUtil.Log.d(TAG, "getTreatmentAndCacheForAppStartWithTrigger weblab: " + weblabKey);
        metricsHelper.stopRecordingLatency(weblabLatencyRecorder);
        return latestTreatment;
    }

    @Override
    public String getTreatmentWithoutTrigger(final String weblabName, final String defaultTreatment) {
        // Live lookup through getWeblab, so access tracking, safe-startup decoration and
        // safe-state recording all apply, but no trigger is recorded.
        WeblabLatencyRecorder weblabLatencyRecorder =
                metricsHelper.startRecordingLatency(WeblabLatencyType.LatencyTypeWrapperGetTreatment);
        final String realtimeTreatment = this.getWeblab(weblabName, defaultTreatment).getTreatment();
        trackWeblabOnProfiler(weblabName, realtimeTreatment);
        metricsHelper.stopRecordingLatency(weblabLatencyRecorder);
        return realtimeTreatment;
    }

    @Override
    public String getTreatmentWithoutTriggerOnlyForWeblabUpdatesTrackerModule(
            final String weblabName, final String defaultTreatment) {
        // Uses the undecorated instance: no access tracking, safe-startup decoration, safe-state
        // recording or latency measurement, though test overrides and safe mode still apply. On
        // IllegalStateException it falls back to defaultTreatment without reporting to
        // instrumentation.
        WeblabImpl weblab;
        try {
            weblab = new WeblabImpl(
                    getWeblabInstanceWithoutAccessTracking(weblabName, defaultTreatment), defaultTreatment);
        } catch (IllegalStateException e) {
            weblab = new WeblabImpl(new DefaultWeblab(weblabName, defaultTreatment), defaultTreatment);
        }
        return weblab.getTreatment();
    }

    /**
     * getTreatmentWithTrigger.
     *
     * @param weblabName name of weblab.
     * @param defaultTreatment default treatment.
     * @return treatment.
     */
    @Override
    public String getTreatmentWithTrigger(final String weblabName, final String defaultTreatment) {
        // triggerAndGetTreatment reads the treatment and records the trigger in one call on the
        // backing weblab, so the returned value is the triggered one.
        WeblabLatencyRecorder weblabLatencyRecorder =
                metricsHelper.startRecordingLatency(WeblabLatencyType.LatencyTypeWrapperGetTreatmentWTrigger);
        final String realtimeTreatment =
                this.getWeblab(weblabName, defaultTreatment).triggerAndGetTreatment();
        trackWeblabOnProfiler(weblabName, realtimeTreatment);
        metricsHelper.stopRecordingLatency(weblabLatencyRecorder);
        return realtimeTreatment;
    }

    @Override
    public Map<String, String> getAllRegisteredWeblabs() {
        // Before initializeWeblabClient has produced a client this returns an empty map instead of
        // failing.
        IMobileWeblabClient weblabClient = this.weblabClient.getWeblabClient();
        return weblabClient != null
                ? weblabClient.getIMobileWeblabClientAttributes().getWeblabs()
                : Collections.emptyMap();
    }

    /**
     * Package-private and non-final, so a subclass in this package can supply another provider; a
     * new one is created on each call.
     */
    WeblabTestSupportProvider getWeblabTestSupportProvider() {
        return new WeblabTestSupportProvider();
    }

    /**
     * Returns the treatment to force while a safe mode is active, or null for a normal lookup.
     * With crash recovery v2 enabled only its stage decides and the isSafeMode flag is not
     * consulted; without it, that flag forces defaultTreatment for every weblab.
     */
    @Nullable
    private String getSafeModeTreatmentIfActive(
            final String weblabName, final String defaultTreatment) {
        if (CrashRecoveryModule.getInstance().isCRMv2Enabled()) {
            switch (CrashRecoveryModule.getInstance().getSafeModeInfo().getStage()) {
                // Stage one asks SafeTreatmentStore for its stored safe treatment, giving
                // defaultTreatment as the fallback value.
                case SINGLE_CRASH:
                    DebugUtil.Log.d(
                            TAG, "In safe mode, attempting stage-1 recovery for weblab " + weblabName);
                    return safeTreatmentStore.getSafeTreatment(weblabName, defaultTreatment);

                // Two or three crashes force defaultTreatment everywhere. Example: at
                // DOUBLE_CRASH, getWeblab with default C yields a DefaultWeblab whose treatment is
                // C.
                case DOUBLE_CRASH:
                case TRIPLE_CRASH:
                    DebugUtil.Log.d(
                            TAG, "In safe mode, attempting stage-2 recovery for weblab " + weblabName);
                    return defaultTreatment;

                // Any other stage means no override.
                default:
                    return null;
            }
        }

        return ShopKitProvider.getService(ApplicationInformation.class).isSafeMode()
                ? defaultTreatment
                : null;
    }

    private void recordTreatmentForSafeState(
            final String weblabName, final String treatment) {
        // Per-weblab treatments are kept only under crash recovery v2; otherwise nothing is
        // stored.
        if (CrashRecoveryModule.getInstance().isCRMv2Enabled()) {
            safeTreatmentStore.putWeblabTreatment(weblabName, treatment);
        }
    }

    @Override
    public IMobileWeblabClient initializeWeblabClient(final String weblabMarketplaceId,
        final WeblabDataProvider weblabDataProvider) {
        IMobileWeblabClient weblabClient;
        // Holding mInitLock means client creation and addWeblab never run at the same time.
        synchronized (mInitLock) {
            weblabClient = this.weblabClient.initializeWeblabClient(weblabMarketplaceId, weblabDataProvider);
        }
        // The asynchronous update starts after the lock is released; its completion comes back
        // through onSyncComplete.
        RedstoneWeblabController.getInstance().updateAsync();
        return weblabClient;
    }

    @Override
    public void resetWeblabClient(final WeblabDataProvider weblabDataProvider) {
        // Like initialization, a reset starts a fresh asynchronous update.
        this.weblabClient.resetWeblabClient(weblabDataProvider);
        RedstoneWeblabController.getInstance().updateAsync();
    }

    @Override
    public IMobileWeblab getWeblabInstance(String weblabName, String defaultTreatment) {
        return getWeblabInstance(weblabName, defaultTreatment, true);
    }

    private IMobileWeblab getWeblabInstanceWithoutAccessTracking(String weblabName, String defaultTreatment) {
        return getWeblabInstance(weblabName, defaultTreatment, false);
    }

    /**
     * Chooses the source in fixed priority: a test support override, then a safe-mode treatment,
     * then defaultTreatment when no client exists yet, logged as a before-init access, and finally
     * the live client. Only live-client results are recorded for safe state, and only when
     * withDecorators is true.
     */
    private IMobileWeblab getWeblabInstance(
            String weblabName, String defaultTreatment, boolean withDecorators) {
        IMobileWeblabClient weblabClient = this.weblabClient.getWeblabClient();
        final String testTreatment = testSupport.getTreatmentForWeblab(weblabName);
        final IMobileWeblab weblab;
        if (testTreatment != null) {
            DebugUtil.Log.d(
                    TAG,
                    "Using TestSupportCoreOverride for weblab:"
                            + weblabName
                            + " treatment:"
                            + testTreatment);
            weblab = new DefaultWeblab(weblabName, testTreatment);
        } else {
            String safeTreatment = getSafeModeTreatmentIfActive(weblabName, defaultTreatment);
            if (safeTreatment != null) {
                weblab = new DefaultWeblab(weblabName, safeTreatment);
            } else if (weblabClient == null) {
                weblabStateMetricsLogger.logBeforeInitWeblab(weblabName);
                weblab = new DefaultWeblab(weblabName, defaultTreatment);
            } else {
                weblab = weblabClient.getWeblab(weblabName);
                if (withDecorators) {
                    recordTreatmentForSafeState(
                            weblab.getName(), weblab.getTreatmentAssignment());
                }
            }
        }

        // Callers that skip decorators get the raw instance with no access tracking.
        return withDecorators ? decorate(weblab) : weblab;
    }

    @Nullable
    private IMobileWeblab decorate(final IMobileWeblab weblab) {
        // A null instance passes through undecorated.
        if (weblab == null) {
            return null;
        }

        // This order of decoration ensures that weblab access
        // occurrences are recorded for safe startup process
        AccessTrackingWeblab decoratedWeblab =
                new AccessTrackingWeblab(weblab, ShopKitProvider.getService(StartupLatencyLogger.class));
        // The outermost object is whatever SafeStartupTreatmentStore returns for the tracking
        // wrapper.
        return safeStartupTreatmentStore.decorateWeblab(decoratedWeblab);
    }

    @Override
    public Set<String> getRegisteredWeblabNames() {
        // Reflects the client's current registrations, so it is empty before initialization.
        return getAllRegisteredWeblabs().keySet();
    }

    @Override
    public boolean addWeblab(String name, String treatment) throws IllegalArgumentException {
        // The client passed is whatever exists at this moment, null before initialization, and the
        // registry's result is returned as is; an IllegalArgumentException from the registry
        // propagates.
        synchronized (mInitLock) {
            return weblabRegistry.addWeblab(weblabClient.getWeblabClient(), name, treatment);
        }
    }

    /* package */ void logCounterOfAppStartWeblabConsistent(
            final String weblabName,
            final String cachedTreatment,
            final String latestTreatment,
            final String marketplace,
            final boolean isConsistent) {
        final MinervaWrapperService minerva = ShopKitProvider.getService(MinervaWrapperService.class);

        final MinervaWrapperMetricEvent metricEvent =
                minerva.createMetricEvent(MINERVA_METRIC_GROUP_ID, MINERVA_SCHEMA_ID);
        metricEvent.addString("weblabName", weblabName);
        metricEvent.addString(
                "weblabCachedTreatment", cachedTreatment == null ? "none" : cachedTreatment);
        metricEvent.addString(
                "weblabLatestTreatment", latestTreatment == null ? "none" : latestTreatment);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
        metricEvent.addLong("count", 1L);
        metricEvent.addString("isConsistent", String.valueOf(isConsistent));
        metricEvent.addString("marketplace", marketplace);
        minerva.recordMetricEvent(metricEvent);
    }

    @Override
    public void addWeblabSyncListener(WeblabSyncListener listener) {
        weblabUpdateListeners.add(listener);
    }

    @Override
    public void removeWeblabSyncListener(WeblabSyncListener listener) {
        weblabUpdateListeners.remove(listener);
    }

    /**
     * Adapts IMobileWeblab to Weblab; a null weblab or default makes Preconditions throw
     * IllegalArgumentException at construction.
     */
    static class WeblabImpl implements Weblab {
        private final IMobileWeblab backingWeblab;
        private final String defaultTreatment;

        WeblabImpl(IMobileWeblab weblab, String defaultTreatment) {
            Preconditions.checkArgument(weblab != null, "weblab is null");
            Preconditions.checkArgument(defaultTreatment != null, "defaultTreatment is null");
            this.backingWeblab = weblab;
            this.defaultTreatment = defaultTreatment;
        }

        public String getName() {
            return backingWeblab.getName();
        }

        @Override
        public String getTreatment() {
            return backingWeblab.getTreatmentAssignment();
        }

        /**
         * Returns the default given at construction, which can differ from the live treatment.
         */
        public String getDefaultTreatment() {
            return defaultTreatment;
        }

        @Override
        public void trigger() {
            // Records a trigger without reading the treatment.
            backingWeblab.recordTrigger();
        }

        @Override
        public String triggerAndGetTreatment() {
            return backingWeblab.getTreatmentAndRecordTrigger().getTreatment();
        }
    }

    /**
     * The no-argument constructor builds collaborators in dependency order: the metrics helper
     * first so init timing starts before anything else, test support before the registry and
     * client that take it, and the registry before the client.
     */
    static class Dependencies {
        WeblabStateMetricsLogger weblabStateMetricsLogger;
        WeblabTestSupportHelper testSupport;
        WeblabRegistry weblabRegistry;
        WeblabClient weblabClient;
        WeblabInstrumentation weblabInstrumentation;
        SafeStartupTreatmentStore safeStartupTreatmentStore;
        SafeTreatmentStore safeTreatmentStore;
        Set<WeblabSyncListener> weblabUpdateListeners;
        WeblabMetricsHelper metricsHelper;
        WeblabLatencyRecorder initLatencyRecorder;

        Dependencies() {
            metricsHelper = new WeblabMetricsHelper();
            initLatencyRecorder = metricsHelper.startRecordingLatency(WeblabLatencyType.LatencyTypeAppstartupInit);
            weblabStateMetricsLogger = new WeblabStateMetricsLogger();
            testSupport = new WeblabTestSupportHelper();
            // Weblabs::getWeblabs is passed as a method reference, so the list is fetched when the
            // registry calls it, not here.
            weblabRegistry = new WeblabRegistry(testSupport, Weblabs::getWeblabs);
            weblabClient = new WeblabClient(testSupport, weblabRegistry);
            weblabInstrumentation = new WeblabInstrumentationImpl();
            safeStartupTreatmentStore = new SafeStartupTreatmentStore();
            safeTreatmentStore = new SafeTreatmentStore();
            // A concurrent key set, so listener registration and sync notification can happen on
            // different threads.
            weblabUpdateListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
        }

        /**
         * Takes prebuilt collaborators and leaves initLatencyRecorder null, since no init timing
         * is started here.
         */
        Dependencies(
                WeblabStateMetricsLogger weblabStateMetricsLogger,
                @NonNull WeblabTestSupportHelper testSupport,
                @NonNull WeblabRegistry weblabRegistry,
                @NonNull WeblabClient weblabClient,
                @NonNull WeblabInstrumentation weblabInstrumentation,
                @NonNull SafeStartupTreatmentStore safeStartupTreatmentStore,
                @NonNull SafeTreatmentStore safeTreatmentStore,
                @NonNull Set<WeblabSyncListener> weblabUpdateListeners,
                @NonNull WeblabMetricsHelper metricsHelper) {
            this.weblabStateMetricsLogger = weblabStateMetricsLogger;
            this.testSupport = testSupport;
            this.weblabRegistry = weblabRegistry;
            this.weblabClient = weblabClient;
            this.weblabInstrumentation = weblabInstrumentation;
            this.safeStartupTreatmentStore = safeStartupTreatmentStore;
            this.safeTreatmentStore = safeTreatmentStore;
            this.weblabUpdateListeners = weblabUpdateListeners;
            this.metricsHelper = metricsHelper;
        }
    }
}
