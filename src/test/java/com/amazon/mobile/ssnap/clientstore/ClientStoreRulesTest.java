/*
 * Exercises the ClientStore's caching against a local FeatureServer, waiting on each Bolts task
 * and counting the HTTP requests the server logs. setUp builds one store per test with DCM
 * metrics, a weblab delegate, app name MShopAndroid, platform version 1 and a plain OkHttpClient.
 * The delegate answers C for compression and true for deduplicating asset fetches. The server's
 * endpoint reaches the manifest store through ManifestStore.SERVER_PROPERTY. fetch asks for a
 * feature with a FeatureProfile of the same name and turns a faulted task into an AssertionError,
 * so each check works on a finished Feature.
 */
package com.amazon.mobile.ssnap.clientstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import bolts.Task;

import com.amazon.mobile.ssnap.clientstore.delegate.WeblabDelegate;
import com.amazon.mobile.ssnap.clientstore.featureintegration.FeatureProfile;
import com.amazon.mobile.ssnap.clientstore.featurestore.Feature;
import com.amazon.mobile.ssnap.clientstore.featurestore.FetchResponse;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.mobile.ssnap.exceptions.FeatureNotFoundException;
import com.amazon.mobile.ssnap.metrics.SsnapDcmMetricsDelegate;
import com.amazon.stubs.ssnap.FeatureServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.OkHttpClient;

/**
 * The client store's cache rules: a manifest is kept until its timeout or until expired, a
 * version's bundle is downloaded once, concurrent fetches of one static asset share a download,
 * and unknown features fail their task.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientStoreRulesTest {
    private FeatureServer server;
    private ClientStore store;

    @Before
    public void setUp() throws Exception {
        server = new FeatureServer();
        System.setProperty(ManifestStore.SERVER_PROPERTY, server.endpoint());
        store = ClientStore.builder()
                .metricsDelegate(new SsnapDcmMetricsDelegate())
                .weblabDelegate(new WeblabDelegate() {
                    @Override
                    public String getCompressionExperimentTreatment() {
                        return "C";
                    }

                    @Override
                    public boolean shouldDedupeFetchAssetRequests() {
                        // True enables the sharing of concurrent static asset downloads that the
                        // last test checks.
                        return true;
                    }
                })
                .appName("MShopAndroid").platformVersion(1).okHttpClient(new OkHttpClient()).build();
    }

    @After
    public void tearDown() {
        System.clearProperty(ManifestStore.SERVER_PROPERTY);
        server.close();
    }

    @Test
    public void theManifestIsKeptUntilExpiredAndEachVersionsBundleIsDownloadedOnce() throws Exception {
        // 600_000 ms gives the manifest ten minutes of keep time, so later fetches within the test
        // can reuse it.
        server.publish("orders", "1.0.0", "bundle one", false, 600_000L);
        Feature first = fetch("orders");
        assertEquals(FetchResponse.FetchSource.REMOTE, first.getMetadata().getManifestResponse().getFetchSource());
        assertEquals("bundle one", new String(Files.readAllBytes(first.getBundleFile().toPath())));

        server.publish("orders", "2.0.0", "bundle two", false, 600_000L);
        // Within the keep time the newly published 2.0.0 is not seen: the kept manifest still
        // names 1.0.0, whose bundle is cached. The server has therefore logged only the first
        // manifest request and bundle request.
        Feature kept = fetch("orders");
        assertEquals("1.0.0", kept.getManifest().getPackageVersion());
        assertEquals(FetchResponse.FetchSource.CACHE, kept.getMetadata().getBundleResponse().getFetchSource());
        assertEquals(2, server.requests().size());

        // Expiring the manifest makes the next fetch ask the server, which now offers 2.0.0, so
        // its bundle is downloaded too; these are requests 3 and 4.
        store.expireManifestForFeatureName("orders");
        Feature updated = fetch("orders");
        assertEquals("2.0.0", updated.getManifest().getPackageVersion());
        assertEquals(FetchResponse.FetchSource.REMOTE, updated.getMetadata().getBundleResponse().getFetchSource());
        assertNotNull(store.getManifestLastDownloadDate("orders"));

        // With a keep time of 0 the manifest is not kept. Expire and fetch adds requests 5 and 6
        // for the 3.0.0 manifest and bundle. The next fetch asks for the manifest again as request
        // 7 and reuses the cached bundle, so the total is 7.
        server.publish("orders", "3.0.0", "bundle three", false, 0L);
        store.expireManifestForFeatureName("orders");
        fetch("orders");
        assertEquals("a manifest without time to keep is fetched again", "3.0.0",
                fetch("orders").getManifest().getPackageVersion());
        assertEquals(7, server.requests().size());
    }

    @Test
    public void unknownFeaturesFailTheirTasks() throws Exception {
        // Without a profile the feature fails with FeatureNotFoundException. With a profile, the
        // request reaches a server that has nothing published, and the task fails with
        // IOException.
        Task<Feature> unregistered = store.getFeatureAsync("returns");
        unregistered.waitForCompletion();
        assertTrue(unregistered.getError() instanceof FeatureNotFoundException);

        Task<Feature> notServed = store.getFeatureAsync("returns", new FeatureProfile("returns"), null);
        notServed.waitForCompletion();
        assertTrue(notServed.getError() instanceof IOException);
    }

    @Test
    public void concurrentFetchesOfOneStaticAssetShareOneDownload() throws Exception {
        server.publish("orders", "1.0.0", "bundle one", false, null);
        // The bundle URL is fetched directly as a static asset, with no manifest request.
        Uri asset = Uri.parse(server.endpoint() + "bundle/orders/1.0.0.js");
        Task<FetchResponse<File>> first = store.fetchStaticAssetAsync(asset);
        Task<FetchResponse<File>> second = store.fetchStaticAssetAsync(asset);
        // Both calls return the same task object, so one download serves both and the server logs
        // a single request; a later call is answered from cache.
        assertSame(first, second);
        first.waitForCompletion();
        assertEquals(1, server.requests().size());
        assertEquals(FetchResponse.FetchSource.CACHE, store.fetchStaticAssetAsync(asset).getResult().getFetchSource());
    }

    private Feature fetch(String name) throws InterruptedException {
        Task<Feature> task = store.getFeatureAsync(name, new FeatureProfile(name), null);
        task.waitForCompletion();
        if (task.isFaulted()) {
            // Rethrows the task's error inside an AssertionError, so a failing fetch reports its
            // cause.
            throw new AssertionError(task.getError());
        }
        return task.getResult();
    }
}
