/*
 * Fetches a feature in two steps chained on bolts tasks: first the manifest from the
 * ManifestStore, then the bundle that manifest names from the BundleStore under the VERSIONED
 * cache policy. Both fetch responses are wrapped into a Feature, which is recorded in the
 * FeatureStore so that its bundle file counts as in use when that store cleans. A failure in
 * either step skips the later steps and fails the returned task.
 */
package com.amazon.mobile.ssnap.clientstore.featurefetcher;

import android.net.Uri;

import bolts.Task;

import com.amazon.mobile.ssnap.clientstore.bundlestore.BundleStore;
import com.amazon.mobile.ssnap.clientstore.delegate.ManifestListener;
import com.amazon.mobile.ssnap.clientstore.featureintegration.FeatureProfile;
import com.amazon.mobile.ssnap.clientstore.featurestore.Feature;
import com.amazon.mobile.ssnap.clientstore.featurestore.FeatureStore;
import com.amazon.mobile.ssnap.clientstore.featurestore.FetchResponse;
import com.amazon.mobile.ssnap.clientstore.filestore.FileStore;
import com.amazon.mobile.ssnap.clientstore.manifeststore.Manifest;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.mobile.ssnap.clientstore.manifeststore.SsnapManifest;
import com.amazon.mobile.ssnap.exceptions.FeatureNotFoundException;

import java.io.File;

/**
 * Fetches a feature from the feature server: its manifest, then the bundle the manifest names.
 */
public class SsnapFeatureFetcher implements FeatureFetcher {
    private final ManifestStore mManifestStore;
    private final BundleStore mBundleStore;
    private final FeatureStore mFeatureStore;

    public SsnapFeatureFetcher(ManifestStore manifestStore, BundleStore bundleStore, FeatureStore featureStore) {
        mManifestStore = manifestStore;
        mBundleStore = bundleStore;
        mFeatureStore = featureStore;
    }

    @Override
    public Task<Feature> getFeatureAsync(final FeatureProfile featureProfile, Long startTime, final ManifestListener listener) {
        if (featureProfile == null) {
            // A null profile fails the task at once with FeatureNotFoundException, and no fetch
            // starts.
            return Task.forError(new FeatureNotFoundException(null));
        }
        return mManifestStore.getManifestAsync(featureProfile).onSuccessTask(manifestTask -> {
            final FetchResponse<SsnapManifest> manifestResponse = manifestTask.getResult();
            SsnapManifest manifest = manifestResponse.getResponse();
            if (listener != null) {
                // The listener hears of the manifest before the bundle download starts; a null
                // listener is skipped.
                listener.onManifestLoad(manifest);
            }
            Uri bundleUri = Uri.parse(mManifestStore.manifestUrl(featureProfile.getFeatureName())
                    .resolve(manifest.getBundleUrl()).toString());
            return mBundleStore.getBundleAsync(FileStore.CachePolicy.VERSIONED, bundleUri).onSuccess(bundleTask -> {
                FetchResponse<File> bundleResponse = bundleTask.getResult();
                Feature feature = new Feature(featureProfile.getFeatureName(),
                        new Feature.Metadata(manifestResponse, bundleResponse));
                // Replaces any earlier Feature of the same name in the store.
                mFeatureStore.put(feature);
                return feature;
            });
        });
    }

    @Override
    public Task<Manifest> getManifestAsync(FeatureProfile featureProfile) {
        if (featureProfile == null) {
            return Task.forError(new FeatureNotFoundException(null));
        }
        return mManifestStore.getManifestAsync(featureProfile).onSuccess(task -> (Manifest) task.getResult().getResponse());
    }

    @Override
    public void reset() {
        // Only the kept manifests are dropped, so the next fetch downloads each manifest again.
        mManifestStore.clear();
    }
}
