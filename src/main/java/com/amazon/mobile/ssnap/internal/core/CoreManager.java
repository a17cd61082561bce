/*
 * Returns a Bolts task for a core. When the given id maps to a core whose script instance is still
 * live, that core comes back as a completed task. Otherwise the task fetches the feature, then
 * builds, initializes and caches a new core on the UI thread, keyed by the core's random id. Cores
 * whose instance is gone are pruned from the cache each time a new core is added.
 */
package com.amazon.mobile.ssnap.internal.core;

import bolts.Task;

import com.amazon.mobile.ssnap.clientstore.ClientStore;
import com.amazon.mobile.ssnap.clientstore.delegate.ManifestListener;
import com.amazon.mobile.ssnap.clientstore.featureintegration.FeatureProfile;
import com.amazon.mobile.ssnap.clientstore.featurestore.Feature;
import com.amazon.mobile.ssnap.clientstore.featurestore.FetchResponse;
import com.amazon.mobile.ssnap.components.SharedComponents;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeHost;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes and keeps the cores features run in: a core asked for again by its id is reused;
 * otherwise the feature is fetched through the client store and a new script instance, with the
 * native modules the plugins share, loads its bundle.
 */
@Singleton
public class CoreManager {
    private final ClientStore mClientStore;
    /**
     * Keyed by each core's random UUID. The map is concurrent because lookups run on the caller's
     * thread while additions and pruning run on the UI thread.
     */
    private final Map<UUID, Core> mCores = new ConcurrentHashMap<>();

    @Inject
    public CoreManager(ClientStore clientStore) {
        mClientStore = clientStore;
    }

    public Task<Core> getCoreForFeature(@Nullable UUID coreUuid, final String featureName,
                                        ManifestListener manifestListener,
                                        final Core.LifecycleListener lifecycleListener) {
        // A null id, an id not in the cache, or a core whose instance is destroyed all lead to a
        // fresh fetch. A reused core is marked HOT and gets the caller's listener.
        Core running = coreUuid == null ? null : mCores.get(coreUuid);
        if (running != null && running.hasActiveCatalystInstance()) {
            running.markReused();
            running.addLifecycleListener(lifecycleListener);
            return Task.forResult(running);
        }
        return mClientStore.getFeatureAsync(featureName, new FeatureProfile(featureName), manifestListener)
                .onSuccess(task -> {
                    Feature feature = task.getResult();
                    Core core = createCore(feature);
                    // The listener is added before initialize so that it hears onCoreReady or the
                    // load failure.
                    core.addLifecycleListener(lifecycleListener);
                    core.initialize();
                    if (!core.isInitialized()) {
                        // A failed load destroys the new instance and rethrows its error, which
                        // faults the task, so that core is never cached.
                        core.getCatalystInstance().destroy();
                        throw core.getLastKnownError();
                    }
                    // Removing entries while iterating is allowed by ConcurrentHashMap's weakly
                    // consistent iterators.
                    for (Core existing : mCores.values()) {
                        if (!existing.hasActiveCatalystInstance()) {
                            mCores.remove(existing.getCoreUuid());
                        }
                    }
                    mCores.put(core.getCoreUuid(), core);
                    return core;
                }, Task.UI_THREAD_EXECUTOR);
    }

    /** Fetches the feature ahead of its launch. */
    public Task<Feature> prewarm(String featureName) {
        return mClientStore.getFeatureAsync(featureName, new FeatureProfile(featureName), null);
    }

    private Core createCore(Feature feature) {
        List<ReactPackage> packages = SharedComponents.getReactPackages();
        // Each core gets a new context and script instance built with the shared packages;
        // getApplication throws if app start has not handed over the Application yet.
        ReactApplicationContext context = new ReactApplicationContext(SsnapApplicationProvider.getApplication());
        BridgeHost instance = new BridgeHost(context, packages);
        // A bundle fetched from remote counts as a cold load, and any other fetch source counts as
        // warm.
        boolean downloaded = feature.getMetadata().getBundleResponse().getFetchSource() == FetchResponse.FetchSource.REMOTE;
        return new Core(feature.getFeatureName(), feature, context, instance,
                downloaded ? Core.LoadType.COLD : Core.LoadType.WARM);
    }
}
