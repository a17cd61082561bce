package com.amazon.mobile.ssnap.clientstore.manifeststore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feature's manifest as the feature server sends it:
 * {"featureName", "packageVersion", "bundleUrl", "disableAutoScreenshot", "cachingPolicy": {"timeout": ms}}.
 */
public class SsnapManifest implements Manifest {
    private final String mFeatureName;
    private final String mPackageVersion;
    private final String mBundleUrl;
    private final boolean mDisableAutoScreenshot;
    private final CachingPolicy mCachingPolicy;

    private SsnapManifest(JSONObject json) throws JSONException {
        mFeatureName = json.getString("featureName");
        mPackageVersion = json.getString("packageVersion");
        mBundleUrl = json.getString("bundleUrl");
        mDisableAutoScreenshot = json.optBoolean("disableAutoScreenshot", false);
        JSONObject cachingPolicy = json.optJSONObject("cachingPolicy");
        mCachingPolicy = new CachingPolicy(cachingPolicy == null || !cachingPolicy.has("timeout")
                ? null : cachingPolicy.getLong("timeout"));
    }

    public static SsnapManifest fromJson(String json) throws JSONException {
        return new SsnapManifest(new JSONObject(json));
    }

    @Override
    public String getFeatureName() {
        return mFeatureName;
    }

    @Override
    public String getPackageVersion() {
        return mPackageVersion;
    }

    /** Address of the bundle, absolute or relative to the manifest's. */
    public String getBundleUrl() {
        return mBundleUrl;
    }

    @Override
    public boolean getDisableAutoScreenshot() {
        return mDisableAutoScreenshot;
    }

    public CachingPolicy getCachingPolicy() {
        return mCachingPolicy;
    }

    /** How long a downloaded manifest may be used before it is fetched again. */
    public static class CachingPolicy {
        private final Long mTimeout;

        CachingPolicy(Long timeout) {
            mTimeout = timeout;
        }

        /** Milliseconds, or null when the manifest may be kept until expired. */
        public Long getTimeout() {
            return mTimeout;
        }
    }
}
