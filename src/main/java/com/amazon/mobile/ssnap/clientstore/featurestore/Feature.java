/*
 * Pairs a feature name with the fetch responses of its manifest and bundle; the manifest and
 * bundle file getters unwrap those responses, while the Metadata keeps each response's fetch
 * source, cache or remote.
 */
package com.amazon.mobile.ssnap.clientstore.featurestore;

import com.amazon.mobile.ssnap.clientstore.manifeststore.Manifest;
import com.amazon.mobile.ssnap.clientstore.manifeststore.SsnapManifest;

import java.io.File;

/**
 * A fetched feature: its manifest and its bundle on the device.
 */
public class Feature {
    private final String mFeatureName;
    private final Metadata mMetadata;

    public Feature(String featureName, Metadata metadata) {
        mFeatureName = featureName;
        mMetadata = metadata;
    }

    public String getFeatureName() {
        return mFeatureName;
    }

    public Manifest getManifest() {
        // The SsnapManifest that was fetched is returned through the Manifest interface.
        return mMetadata.getManifestResponse().getResponse();
    }

    public File getBundleFile() {
        // FeatureStore.clean keeps this file, along with the other in-use bundles, when it deletes
        // cached bundles.
        return mMetadata.getBundleResponse().getResponse();
    }

    public Metadata getMetadata() {
        return mMetadata;
    }

    /** How the manifest and the bundle were fetched. */
    public static class Metadata {
        private final FetchResponse<SsnapManifest> mManifestResponse;
        private final FetchResponse<File> mBundleResponse;

        public Metadata(FetchResponse<SsnapManifest> manifestResponse, FetchResponse<File> bundleResponse) {
            mManifestResponse = manifestResponse;
            mBundleResponse = bundleResponse;
        }

        public FetchResponse<SsnapManifest> getManifestResponse() {
            return mManifestResponse;
        }

        public FetchResponse<File> getBundleResponse() {
            return mBundleResponse;
        }
    }
}
