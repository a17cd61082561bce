package com.amazon.mobile.ssnap.clientstore;

import android.net.Uri;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.amazon.mShop.tracing.api.TracingService;
import com.amazon.mobile.ssnap.clientstore.bundlestore.BundleStore;
import com.amazon.mobile.ssnap.clientstore.dagger.ClientStoreComponent;
import com.amazon.mobile.ssnap.clientstore.dagger.DaggerClientStoreComponent;
import com.amazon.mobile.ssnap.clientstore.delegate.DefaultWeblabDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.DeveloperHooksDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.ManifestListener;
import com.amazon.mobile.ssnap.clientstore.delegate.MarketplaceDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.MetricsDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.NoOpDeveloperHooksDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.NoOpMarketplaceDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.WeblabDelegate;
import com.amazon.mobile.ssnap.clientstore.featurefetcher.FeatureFetcherSelector;
import com.amazon.mobile.ssnap.clientstore.featureintegration.FeatureManager;
import com.amazon.mobile.ssnap.clientstore.featureintegration.FeatureProfile;
import com.amazon.mobile.ssnap.clientstore.featurestore.Feature;
import com.amazon.mobile.ssnap.clientstore.featurestore.FeatureStore;
import com.amazon.mobile.ssnap.clientstore.featurestore.FetchResponse;
import com.amazon.mobile.ssnap.clientstore.filestore.FileStore;
import com.amazon.mobile.ssnap.clientstore.manifeststore.Manifest;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.mobile.ssnap.clientstore.manifeststore.SsnapManifest;
import com.amazon.mobile.ssnap.clientstore.metrics.ClientStoreMetric;
import com.amazon.mobile.ssnap.clientstore.util.ClientStorePlatform;
import com.amazon.mobile.ssnap.exceptions.FeatureNotFoundException;
import com.amazon.mobile.ssnap.metrics.SsnapMetricEvent;
import com.amazon.mobile.ssnap.metrics.SsnapMetricsHelper;
import com.amazon.mobile.ssnap.tasks.SsnapTask;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.platform.util.Log;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * Encapsulates SSNAP client store logic.
 *
 * <p>Use this class to retrieve SSNAP features and static assets.
 * Use the {@link ClientStoreBuilder} to build a new {@link ClientStore} instance.
 *
 * <p>Features are looked up by name among the registered {@link FeatureProfile}s:
 * <ul>
 * <li>Call {@link #updateFeatures(Map)} to add and update registered {@link FeatureProfile}s.</li>
 * <li>Call {@link #getFeatureAsync(String, FeatureProfile, ManifestListener)} to supply a {@link FeatureProfile}
 *     that is used when no profile is registered under the given name.</li>
 * <li>Call {@link #getFeatureAsync(String, ManifestListener)} to fetch a feature that must already be
 *     registered.</li>
 * </ul>
 *
 * <p>This class also exposes getters for the underlying {@link ManifestStore} and
 * {@link BundleStore}, and wrappers around the {@link FeatureStore}, but these methods are deprecated and
 * should not be used directly by application code.
 */
public class ClientStore {
    private final TracingService mTracer = ShopKitProvider.getService(TracingService.class);
    private ManifestStore mManifestStore;
    private BundleStore mBundleStore;
    private FeatureStore mFeatureStore;
    private FeatureManager mFeatureManager;
    private DeveloperHooksDelegate mDeveloperHooksDelegate;
    private FeatureFetcherSelector mFeatureFetcherSelector;
    private SsnapMetricsHelper mSsnapMetricsHelper;
    private WeblabDelegate mWeblabDelegate;

    /**
     * Create a new {@link ClientStore} object with the given dependencies.
     *
     * @param manifestStore a {@link ManifestStore} object used to fetch and cache Manifests
     * @param bundleStore a {@link BundleStore} object used to fetch and cache bundles
     * @param featureStore @Deprecated a {@link FeatureStore} object backing the deprecated feature cache methods
     * @param featureManager a {@link FeatureManager} object used to update and query all feature profiles
     * @param developerHooksDelegate a {@link DeveloperHooksDelegate} object used to influence and extend {@link ClientStore}'s behavior
     * @param featureFetcherSelector a {@link FeatureFetcherSelector} object used to select the appropriate FeatureFetcher
     *                               implementation for each {@link FeatureProfile}
     * @param ssnapMetricsHelper a {@link SsnapMetricsHelper} object used to log feature fetcher operational metrics
     * @param weblabDelegate a {@link WeblabDelegate} object used to check if any weblabs are active.
     */
    ClientStore(ManifestStore manifestStore,
                BundleStore bundleStore,
                FeatureStore featureStore,
                FeatureManager featureManager,
                DeveloperHooksDelegate developerHooksDelegate,
                FeatureFetcherSelector featureFetcherSelector,
                SsnapMetricsHelper ssnapMetricsHelper,
                WeblabDelegate weblabDelegate) {
        mFeatureStore = featureStore;
        mFeatureManager = featureManager;
        mBundleStore = bundleStore;
        mManifestStore = manifestStore;
        mDeveloperHooksDelegate = developerHooksDelegate;
        mFeatureFetcherSelector = featureFetcherSelector;
        mSsnapMetricsHelper = ssnapMetricsHelper;
        mWeblabDelegate = weblabDelegate;
    }

    /**
     * Every dependency comes from one component instance, so the stores and delegates passed to
     * the main constructor are the ones that component provides.
     */
    private ClientStore(ClientStoreComponent clientStoreComponent) {
        this(clientStoreComponent.manifestStore(),
                clientStoreComponent.bundleStore(),
                clientStoreComponent.featureStore(),
                clientStoreComponent.featureManager(),
                clientStoreComponent.developerHooksDelegate(),
                clientStoreComponent.featureFetcherSelector(),
                clientStoreComponent.ssnapMetricsHelper(),
                clientStoreComponent.weblabDelegate());
    }

    /**
     * Returns null when no profile is registered under this name, as the null checks in the fetch
     * methods rely on.
     */
    public FeatureProfile getFeatureProfile(String featureName) {
        return mFeatureManager.getFeature(featureName);
    }

    public Map<String, FeatureProfile> getRegisteredFeatureProfiles() {
        return mFeatureManager.getFeatures();
    }

    /**
     * Fetches a {@link Feature}, which essentially represents the mapping
     * of a feature package to the filesystem.
     *
     * <p>
     * The ManifestListener callback allows the caller to perform custom manipulation of the SsnapManifest.
     *
     * @param featureName a {@link java.lang.String} object containing the name of the SSNAP feature to be fetched
     * @param listener a {@link com.amazon.mobile.ssnap.clientstore.delegate.ManifestListener} callback passed
     *                          to the feature fetcher
     * @return a {@link com.amazon.mobile.ssnap.clientstore.featurestore.Feature} containing the mapping of
     * the feature to the filesystem, or a faulted task if the feature is not registered
     */
    public Task<Feature> getFeatureAsync(String featureName, ManifestListener listener) {
        // Time starts before the lookup so the duration covers the whole call.
        long startTime = mTracer.now();
        FeatureProfile featureProfile = mFeatureManager.getFeature(featureName);

        // An unregistered name becomes a faulted task rather than a thrown exception, so callers
        // handle it through the task chain.
        if (featureProfile == null) {
            return Task.forError(new FeatureNotFoundException(featureName));
        }

        return getFeatureAsync(featureProfile, startTime, listener);
    }

    /**
     * Fetches a {@link Feature}, which essentially represents the mapping
     * of a feature package to the filesystem.
     *
     * <p>
     * The ManifestListener callback allows the caller to perform custom manipulation of the SsnapManifest.
     *
     * @param featureName a {@link java.lang.String} object containing the name of the SSNAP feature to be fetched
     * @param featureProfile a {@link FeatureProfile} object containing the feature profile to be fetched,
     *                       which is used only if the feature profile is not already registered with the
     *                       ClientStore
     * @param listener a {@link com.amazon.mobile.ssnap.clientstore.delegate.ManifestListener} callback passed
     *                          to the feature fetcher
     * @return a {@link com.amazon.mobile.ssnap.clientstore.featurestore.Feature} containing the mapping of
     * the feature to the filesystem
     */
    public Task<Feature> getFeatureAsync(String featureName, FeatureProfile featureProfile, ManifestListener listener) {
        long startTime = mTracer.now();

        // A registered profile takes precedence. The argument is used only when nothing is
        // registered under this name.
        FeatureProfile featureProfileLookup = mFeatureManager.getFeature(featureName);
        // If no FeatureProfile is registered under this name, fall back to the FeatureProfile argument.
        if (featureProfileLookup != null) {
            featureProfile = featureProfileLookup;
        }
        return getFeatureAsync(featureProfile, startTime, listener);
    }

    /**
     * startTime is taken by the public callers before the profile lookup, so the reported duration
     * includes the lookup as well as the fetch.
     */
    private Task<Feature> getFeatureAsync(FeatureProfile featureProfile, Long startTime, ManifestListener listener) {
        Task<Feature> feature = mFeatureFetcherSelector.getFeatureFetcher(featureProfile).getFeatureAsync(featureProfile, startTime, listener);
        // onSuccessTask runs only when the fetch succeeded. Faulted or cancelled fetches pass
        // through unchanged and log no metrics. The original task is returned, so callers see the
        // fetcher's own result.
        return feature.onSuccessTask(task -> {
            long durationMs = mTracer.now() - startTime;
            // Metric work is moved off this continuation, so logging cost is not added to the
            // caller's wait.
            logFeatureMetricsInBackground(task.getResult(), durationMs);
            return feature;
        });
    }

    /**
     * Logs up to three timers for one successful fetch. A source-specific timer is logged only
     * when manifest and bundle came from the same place. For example, a remote manifest with a
     * cached bundle logs only the overall fetch duration and the retrieval duration.
     */
    private void logFeatureMetricsInBackground(final Feature feature, final long highPrecisionDuration) {
        SsnapTask.callInBackgroundforMetrics(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Feature Fetch Overall feature from Remote vs feature from cache duration.
                boolean isManifestResponseRemoteFetch = feature.getMetadata().getManifestResponse().getFetchSource() == FetchResponse.FetchSource.REMOTE;
                boolean isBundleResponseRemoteFetch = feature.getMetadata().getBundleResponse().getFetchSource() == FetchResponse.FetchSource.REMOTE;
                // Stays null for mixed sources, which skips the source-specific timer.
                ClientStoreMetric clientStoreMetric = null;
                if (isManifestResponseRemoteFetch && isBundleResponseRemoteFetch) {
                    // We did a manifest remote fetch and bundle download.
                    clientStoreMetric = ClientStoreMetric.CLIENTSTORE_SSNAP_FEATURE_FETCH_FROM_REMOTE_DURATION;
                    Log.v("SSNAP-ClientStore-Latency", String.format(Locale.US, "[%s] %s feature fetched from remote", feature.getFeatureName(), "ssnap"));
                } else if (!isManifestResponseRemoteFetch && !isBundleResponseRemoteFetch) {
                    // We did a manifest cache fetch and bundle cache fetch.
                    clientStoreMetric = ClientStoreMetric.CLIENTSTORE_SSNAP_FEATURE_FETCH_FROM_CACHE_DURATION;
                    Log.v("SSNAP-ClientStore-Latency", String.format(Locale.US, "[%s] %s feature fetched from cache", feature.getFeatureName(), "ssnap"));
                }
                if (clientStoreMetric != null) {
                    // Produces metadata of the form "SSNAP_ANDROID_1073866:<treatment>", tagging
                    // the source-specific timer with the current compression treatment.
                    String weblabMetadata = String.format("%s:%s",
                            "SSNAP_ANDROID_1073866",
                            mWeblabDelegate.getCompressionExperimentTreatment());
                    SsnapMetricEvent metricEvent = new SsnapMetricEvent.Builder(clientStoreMetric)
                            .featureName(feature.getFeatureName())
                            .metadata("weblab1", weblabMetadata)
                            .build();
                    mSsnapMetricsHelper.logTimer(metricEvent, highPrecisionDuration);
                }

                // Feature Fetch Overall Latency
                ClientStoreMetric metric = ClientStoreMetric.CLIENTSTORE_SSNAP_FEATURE_FETCH_DURATION;
                mSsnapMetricsHelper.logTimer(new SsnapMetricEvent(metric, feature.getFeatureName()), highPrecisionDuration);
                Log.v("SSNAP-ClientStore-Latency", String.format(Locale.US, "[%s] %s feature fetch duration: %d ms", feature.getFeatureName(), "ssnap", highPrecisionDuration));

                // Logged without a feature name, unlike the timer above, so this one is not broken
                // down by feature.
                ClientStoreMetric ssnapFeatureRetrievalDurationMetrics = ClientStoreMetric.SSNAP_FEATURE_RETRIEVAL_DURATION;
                mSsnapMetricsHelper.logTimer(new SsnapMetricEvent(ssnapFeatureRetrievalDurationMetrics), highPrecisionDuration);
                return null;
            }
        });
    }

    /**
     * Fetches a {@link Feature}, which essentially represents the mapping
     * of a feature package to the filesystem.
     *
     * @param featureName a {@link java.lang.String} object containing the name of the SSNAP feature to be fetched
     * @return a {@link com.amazon.mobile.ssnap.clientstore.featurestore.Feature} containing the mapping of
     * the feature to the filesystem
     */
    public Task<Feature> getFeatureAsync(String featureName) {
        // Same as the listener overload with no ManifestListener: the feature must already be
        // registered, or the task is faulted.
        return getFeatureAsync(featureName, null);
    }

    /**
     * Update the registered feature profiles with a map of feature profiles.
     *
     * <p>Optionally, use {@link #reset() reset} between updates to ensure the expected
     * test environment is created.
     *
     * @param features a {@link java.util.Map} object containing a map of features based upon featureName
     */
    public void updateFeatures(Map<String, FeatureProfile> features) {
        // Adds new profiles and updates existing ones by name. Later feature fetches look up
        // profiles here first.
        mFeatureManager.updateFeatures(features);
    }

    /**
     * Keyed by Uri equality. An entry exists only while a deduplicated fetch for that Uri is
     * running.
     */
    private final Map<Uri, Task<FetchResponse<File>>> inFlightRequests = new ConcurrentHashMap<>();

    /**
     * Fetch static {@link File}s from SSNAP.
     *
     * <p>When the dedupe weblab is on, concurrent requests for the same {@link Uri} share one task.
     *
     * @param uri the static {@link Uri} to retrieve as a file
     * @return a {@link bolts.Task} object containing a {@link FetchResponse} that
     * contains the contents of the remote {@link Uri} as a File
     */
    public Task<FetchResponse<File>> fetchStaticAssetAsync(Uri uri) {
        // With deduplication on, only the first caller for a Uri starts a bundle fetch. Callers
        // arriving while it is in flight get the same task back, so they all see one shared
        // result, error or cancellation.
        if (mWeblabDelegate.shouldDedupeFetchAssetRequests()) {
            TaskCompletionSource<FetchResponse<File>> taskCompletionSource = new TaskCompletionSource<>();
            Task<FetchResponse<File>> fileFetch = taskCompletionSource.getTask();
            // putIfAbsent makes the check and the registration one atomic step. If two threads
            // race on the same Uri, exactly one of them installs its task and goes on to fetch.
            Task<FetchResponse<File>> previousValue = inFlightRequests.putIfAbsent(uri, fileFetch);
            if (previousValue != null) {
                return previousValue;
            }

            // Only the caller that registered the task reaches this point. The completion source
            // is settled only here, so every waiter finishes when this one fetch finishes.
            mBundleStore.getBundleAsync(FileStore.CachePolicy.STATIC, uri).continueWith(task -> {
                // The entry is removed before the shared task is completed, so a request arriving
                // after this point starts a fresh fetch. A failed or cancelled fetch is therefore
                // never served from the map to later callers.
                inFlightRequests.remove(uri);
                if (task.isCancelled()) {
                    // The outcome is mirrored into the shared task first. The exception is then
                    // rethrown so this continuation ends in the same state instead of reporting
                    // success.
                    taskCompletionSource.trySetCancelled();
                    throw new CancellationException();
                }

                if (task.isFaulted()) {
                    taskCompletionSource.trySetError(task.getError());
                    throw task.getError();
                }
                taskCompletionSource.trySetResult(task.getResult());
                return task.getResult();
            });
            return fileFetch;
        } else {
            // Without deduplication, every call goes straight to the bundle store, and concurrent
            // requests for one Uri each fetch on their own.
            return mBundleStore.getBundleAsync(FileStore.CachePolicy.STATIC, uri);
        }

    }

    public Task<Manifest> getManifestAsync(String featureName) {
        // Unlike getFeatureAsync, an unregistered name is not turned into a faulted task here. The
        // lookup result, which may be null, is handed to the selector as is.
        FeatureProfile featureProfile = mFeatureManager.getFeature(featureName);
        return mFeatureFetcherSelector.getFeatureFetcher(featureProfile).getManifestAsync(featureProfile);
    }
    /**
     * Resets the SSNAP feature fetcher.
     *
     * <p>Does nothing unless this is a debug build.
     */

    public void reset() {
        // Only in Debug build this call should work, do nothing for Release build
        if (!mDeveloperHooksDelegate.isDebugBuild()) {
            return;
        }

        // Only the SSNAP feature fetcher is reset, whichever fetcher the selector would pick for a
        // given profile.
        mFeatureFetcherSelector.getSsnapFeatureFetcher().reset();
    }

    /**
     * Expires the manifest for the given featureName, if such a manifest exists.
     */
    public void expireManifestForFeatureName(String featureName) {
        mManifestStore.expireManifestForFeatureName(featureName);
    }


    /**
     * Returns the time at which manifest was downloaded for the given feature name.
     */
    public Long getManifestLastDownloadDate(String featureName) {
        return mManifestStore.getManifestLastDownloadDate(featureName);
    }

    /**
     * Gets the timeout for the cached feature.
     *
     * Returns null if the feature is not registered or no cached manifest is found.
     */
    public Long getManifestTimeout(String featureName) throws NullPointerException {
        // Returns null for an unregistered name without touching the manifest store.
        FeatureProfile featureProfile = mFeatureManager.getFeature(featureName);
        if (featureProfile != null) {
            Task<FetchResponse<SsnapManifest>> cachedManifestPackageVersionTask = mManifestStore.cachedManifestPackageVersionForFeatureName(featureProfile);
            if (cachedManifestPackageVersionTask == null) {
                return null;
            }

            // getResult reads the task's current value without waiting, so a lookup that has not
            // finished is treated like a missing manifest.
            FetchResponse<SsnapManifest> cachedManifestPackageVersionTaskResult = cachedManifestPackageVersionTask.getResult();
            if (cachedManifestPackageVersionTaskResult == null) {
                return null;
            }

            SsnapManifest ssnapManifest = cachedManifestPackageVersionTaskResult.getResponse();
            if (ssnapManifest == null) {
                return null;
            }

            return ssnapManifest.getCachingPolicy().getTimeout();
        }

        return null;
    }

    /**
      * Gets the cached version of the featureName manifest.
      *
      * @return The cached manifest version for the given feature name.
      * If not found return null;
      */
    public String cachedManifestPackageVersionForFeatureName(String featureName) {
        FeatureProfile featureProfile = mFeatureManager.getFeature(featureName);
        // The profile is passed on even when the name is unregistered. Unlike getManifestTimeout,
        // there is no early return for a null profile or a null task.
        Task<FetchResponse<SsnapManifest>> task = mManifestStore.cachedManifestPackageVersionForFeatureName(featureProfile);
        // Reads the current value without waiting; an unfinished lookup yields null here.
        FetchResponse<SsnapManifest> cachedManifestPackageResponse = task.getResult();
        if (cachedManifestPackageResponse == null) {
            return null;
        }

        SsnapManifest ssnapManifest = cachedManifestPackageResponse.getResponse();
        if (ssnapManifest == null) {
            return null;
        }

        return ssnapManifest.getPackageVersion();
    }


    /**
     * These deprecated methods pass straight through to the FeatureStore supplied at construction.
     */
    @Deprecated
    public void lockFeatureCache() {
        mFeatureStore.lockCache();
    }

    @Deprecated
    public void clean() {
        mFeatureStore.clean();
    }

    @Deprecated
    public void unlockFeatureCache() {
        mFeatureStore.unlockCache();
    }

    @Deprecated
    public Feature getDebugFeature(String featureName) {
        return mFeatureStore.getDebugFeature(featureName);
    }

    /**
     * Exposes the same store instance this ClientStore uses, so changes made through it affect
     * this ClientStore too.
     */
    @Deprecated
    public ManifestStore getRawManifestStore() {
        return mManifestStore;
    }

    @Deprecated
    public BundleStore getRawBundleStore() {
        return mBundleStore;
    }

    public static ClientStoreBuilder builder(){
        return new ClientStoreBuilder();
    }

    /**
     * Builder class used to construct new {@link ClientStore} instances.
     *
     * <p>A {@link MetricsDelegate}, an application name, a platform version and an {@link OkHttpClient} are
     * required; the weblab, developer hooks and marketplace delegates fall back to defaults.
     */
    public static class ClientStoreBuilder {
        private MarketplaceDelegate mMarketplaceDelegate;
        private DeveloperHooksDelegate mDeveloperHooksDelegate;
        private MetricsDelegate mMetricsDelegate;
        private WeblabDelegate mWeblabDelegate;
        private OkHttpClient mOkHttpClient;
        private String mAppName;
        private int mPlatformVersion;
        /**
         * A separate flag is needed because an int cannot be null. Without it, an unset version
         * would be indistinguishable from 0; with it, platformVersion(0) counts as set.
         */
        private boolean mPlatformVersionSet;

        /**
         * Required values are checked while the component is being built, in chain order. A
         * missing MetricsDelegate is reported before a missing app name, platform version or
         * OkHttpClient, and no ClientStore is created on failure.
         */
        public ClientStore build() {
            ClientStoreComponent clientStoreComponent = DaggerClientStoreComponent.builder()
                    .weblabDelegate(getWeblabDelegate())
                    .developerHooksDelegate(getDeveloperHooksDelegate())
                    .marketplaceDelegate(getMarketPlaceDelegate())
                    .metricsDelegate(getMetricsDelegate())
                    .clientStorePlatform(getClientStorePlatform())
                    .okHttpClient(getOkHttpClient())
                    .build();
            // Each build creates a new component, so two ClientStores built separately do not
            // share stores or in-flight requests.
            return new ClientStore(clientStoreComponent);
        }

        public ClientStoreBuilder weblabDelegate(WeblabDelegate weblabDelegate) {
            mWeblabDelegate = weblabDelegate;
            return this;
        }

        public ClientStoreBuilder developerHooksDelegate(DeveloperHooksDelegate developerHooksDelegate) {
            mDeveloperHooksDelegate = developerHooksDelegate;
            return this;
        }

        public ClientStoreBuilder marketplaceDelegate(MarketplaceDelegate marketplaceDelegate) {
            mMarketplaceDelegate = marketplaceDelegate;
            return this;
        }

        public ClientStoreBuilder metricsDelegate(MetricsDelegate metricsDelegate) {
            mMetricsDelegate = metricsDelegate;
            return this;
        }

        public ClientStoreBuilder appName(String appName) {
            mAppName = appName;
            return this;
        }

        public ClientStoreBuilder platformVersion(int platformVersion) {
            mPlatformVersionSet = true;
            mPlatformVersion = platformVersion;
            return this;
        }

        public ClientStoreBuilder okHttpClient(OkHttpClient okHttpClient) {
            mOkHttpClient = okHttpClient;
            return this;
        }

        /**
         * A default is created on each build when none was given, so unset optional delegates are
         * never passed on as null.
         */
        private WeblabDelegate getWeblabDelegate() {
            return mWeblabDelegate == null ? new DefaultWeblabDelegate() : mWeblabDelegate;
        }

        private DeveloperHooksDelegate getDeveloperHooksDelegate() {
            return mDeveloperHooksDelegate == null ? new NoOpDeveloperHooksDelegate() : mDeveloperHooksDelegate;
        }

        private MarketplaceDelegate getMarketPlaceDelegate() {
            return mMarketplaceDelegate == null ? new NoOpMarketplaceDelegate() : mMarketplaceDelegate;
        }

        private MetricsDelegate getMetricsDelegate() {
            if (mMetricsDelegate == null) {
                throw new IllegalStateException("A MetricsDelegate must be provided to the ClientStore builder");
            }
            return mMetricsDelegate;
        }

        private String getAppName() {
            if (mAppName == null) {
                throw new IllegalStateException("An application name must be provided to the ClientStore builder");
            }
            return mAppName;
        }

        /**
         * Throws only when platformVersion was never called; any int value, including negative
         * ones, is accepted.
         */
        private int getPlatformVersion() {
            if (!mPlatformVersionSet) {
                throw new IllegalStateException("A platform version must be provided to the ClientStore builder");
            }
            return mPlatformVersion;
        }

        /**
         * Both app name and platform version are validated here, app name first.
         */
        private ClientStorePlatform getClientStorePlatform(){
            return new ClientStorePlatform(getAppName(), getPlatformVersion());
        }

        private OkHttpClient getOkHttpClient() {
            if (mOkHttpClient == null) {
                throw new IllegalStateException("An OkHttpClient must be provided to the ClientStore builder");
            }
            return mOkHttpClient;
        }
    }
}
