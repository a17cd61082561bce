/*
 * Downloads feature manifests with OkHttp on a background thread from the server named by a system
 * property, and keeps each parsed manifest in memory by feature name along with its download time.
 * A kept manifest is served while it is fresh: not expired and, when its caching policy has a
 * timeout, younger than that timeout. Expiring flags one entry, clear drops them all, and each
 * successful download replaces the entry.
 */
package com.amazon.mobile.ssnap.clientstore.manifeststore;

import bolts.Task;

import com.amazon.mobile.ssnap.clientstore.delegate.MarketplaceDelegate;
import com.amazon.mobile.ssnap.clientstore.featureintegration.FeatureProfile;
import com.amazon.mobile.ssnap.clientstore.featurestore.FetchResponse;
import com.amazon.mobile.ssnap.clientstore.util.ClientStorePlatform;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches features' manifests from the feature server (setting
 * {@value #SERVER_PROPERTY}) and keeps them until their caching policy's timeout or until expired.
 */
public class ManifestStore {
    public static final String SERVER_PROPERTY = "com.amazon.mobile.ssnap.featureServer";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8792/";

    private final OkHttpClient mOkHttpClient;
    private final ClientStorePlatform mPlatform;
    private final MarketplaceDelegate mMarketplaceDelegate;
    private final Map<String, Entry> mCache = new ConcurrentHashMap<>();

    public ManifestStore(OkHttpClient okHttpClient, ClientStorePlatform platform, MarketplaceDelegate marketplaceDelegate) {
        mOkHttpClient = okHttpClient;
        mPlatform = platform;
        mMarketplaceDelegate = marketplaceDelegate;
    }

    /** The manifest's address on the feature server. */
    public HttpUrl manifestUrl(String featureName) {
        // The server address is read on every call, so a property change applies to the next
        // address. For feature cart, app a and platform version 3 the address is
        // <server>/manifest/cart?app=a&platformVersion=3, with &marketplace=<id> added when one is
        // reported.
        HttpUrl.Builder url = HttpUrl.get(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER)).newBuilder()
                .addPathSegment("manifest")
                .addPathSegment(featureName)
                .addQueryParameter("app", mPlatform.getAppName())
                .addQueryParameter("platformVersion", String.valueOf(mPlatform.getPlatformVersion()));
        if (mMarketplaceDelegate.getCurrentMarketplace().isPresent()) {
            url.addQueryParameter("marketplace", mMarketplaceDelegate.getCurrentMarketplace().get());
        }
        return url.build();
    }

    /** The kept manifest while it is fresh, else a downloaded one. */
    public Task<FetchResponse<SsnapManifest>> getManifestAsync(final FeatureProfile profile) {
        final Entry entry = mCache.get(profile.getFeatureName());
        // A fresh entry is returned at once, without a thread hop, marked as coming from the
        // cache.
        if (entry != null && entry.isFresh()) {
            return Task.forResult(new FetchResponse<>(entry.mManifest, FetchResponse.FetchSource.CACHE));
        }
        return Task.callInBackground(() -> {
            Request request = new Request.Builder().url(manifestUrl(profile.getFeatureName())).build();
            try (Response response = mOkHttpClient.newCall(request).execute()) {
                // A non-2xx response fails the task with an IOException holding the HTTP code; a
                // body that fails to parse fails it with the JSON error, and neither case changes
                // the kept entry.
                if (!response.isSuccessful()) {
                    throw new IOException("Manifest of " + profile.getFeatureName() + ": HTTP " + response.code());
                }
                SsnapManifest manifest = SsnapManifest.fromJson(response.body().string());
                // The new entry replaces any earlier one, so an expired flag is cleared by the
                // download.
                mCache.put(profile.getFeatureName(), new Entry(manifest, System.currentTimeMillis()));
                return new FetchResponse<>(manifest, FetchResponse.FetchSource.REMOTE);
            }
        });
    }

    /** The next fetch of the feature downloads its manifest again. */
    public void expireManifestForFeatureName(String featureName) {
        Entry entry = mCache.get(featureName);
        if (entry != null) {
            entry.mExpired = true;
        }
    }

    public Long getManifestLastDownloadDate(String featureName) {
        Entry entry = mCache.get(featureName);
        // Milliseconds since the epoch of the last download, or null.
        return entry == null ? null : entry.mDownloadDate;
    }

    /** The kept manifest of the feature (null response when none is kept). */
    public Task<FetchResponse<SsnapManifest>> cachedManifestPackageVersionForFeatureName(FeatureProfile profile) {
        Entry entry = profile == null ? null : mCache.get(profile.getFeatureName());
        // Never downloads and ignores freshness, so an expired or timed-out manifest is still
        // returned; a null profile or an unknown feature gives a null manifest.
        return Task.forResult(new FetchResponse<>(entry == null ? null : entry.mManifest, FetchResponse.FetchSource.CACHE));
    }

    /** Forgets every kept manifest. */
    public void clear() {
        mCache.clear();
    }

    private static final class Entry {
        private final SsnapManifest mManifest;
        private final long mDownloadDate;
        /**
         * Volatile so that an expiry set on one thread is seen by isFresh on another.
         */
        private volatile boolean mExpired;

        Entry(SsnapManifest manifest, long downloadDate) {
            mManifest = manifest;
            mDownloadDate = downloadDate;
        }

        boolean isFresh() {
            Long timeout = mManifest.getCachingPolicy().getTimeout();
            // With a timeout of 60000 and a download at 1000, a check at 50000 sees 49000 elapsed
            // and is fresh, while a check at 62000 sees 61000 and is not; a null timeout keeps the
            // entry fresh until it is expired.
            return !mExpired && (timeout == null || System.currentTimeMillis() - mDownloadDate < timeout);
        }
    }
}
