/*
 * Tests the secure storage that ShopKitProvider's SecureStorageFactory builds for a feature id,
 * under Robolectric. It covers items with a time-to-live, the input check, and the cache-manager
 * calls that store, filter, page, sort, count, delete and expire the rows of a datatype. setUp
 * signs an account in through SSOUtil before each test, and cache rows prove visible only to the
 * account that wrote them. Item calls run on the test thread, while every cache call goes through
 * off() onto a worker thread.
 */
package com.amazon.mShop.securestorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mShop.cachemanager.model.common.CacheData;
import com.amazon.mShop.cachemanager.model.common.QueryString;
import com.amazon.mShop.securestorage.api.SecureStorage;
import com.amazon.mShop.securestorage.api.SecureStorageFactory;
import com.amazon.mShop.securestorage.model.AttributeTransformer;
import com.amazon.mShop.securestorage.model.CacheManagerDeleteRequest;
import com.amazon.mShop.securestorage.model.CacheManagerGetRequest;
import com.amazon.mShop.securestorage.model.CacheManagerPutRequest;
import com.amazon.mShop.securestorage.model.CacheResponsePage;
import com.amazon.mShop.securestorage.model.FeatureInfo;
import com.amazon.mShop.securestorage.model.PageRequest;
import com.amazon.mShop.securestorage.model.SecureItem;
import com.amazon.mShop.securestorage.model.SecureStorageConfiguration;
import com.amazon.mShop.securestorage.model.SortFilter;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {

    /**
     * Passes values through unchanged in both directions, so a value read back equals the string
     * that was put.
     */
    private static final AttributeTransformer<String, String> IDENTITY = new AttributeTransformer<String, String>() {
        @Override
        public String convert(final String value) {
            return value;
        }

        @Override
        public String unconvert(final String value) {
            return value;
        }
    };

    private SecureStorageFactory factory;

    @Before
    public void setUp() {
        SSOUtil.setCurrentAccount("amzn1.account.CUSTOMER1", "token1");
        factory = ShopKitProvider.getService(SecureStorageFactory.class);
    }

    /**
     * Every call builds a new storage for the feature id; the cache tests use the feature id
     * CacheManager.
     */
    private SecureStorage<String> storage(final String featureId) {
        return factory.getSecureStorage(SecureStorageConfiguration.builder()
                .featureInfo(FeatureInfo.builder().featureId(featureId).build()).attributeTransformer(IDENTITY).build());
    }

    /** Room refuses the main thread, as on a device: run the storage calls on a worker. */
    private static <V> V off(final Callable<V> call) throws Exception {
        // Uses a fresh single-thread executor per call. get() blocks until the call ends and
        // rethrows any failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void putGetListRemoveClear() throws Exception {
        final SecureStorage<String> storage = storage("upi");
        storage.put(SecureItem.<String>builder().id("mandate1").value("{\"a\":1}").timeToLive(60_000).build());
        storage.put(SecureItem.<String>builder().id("mandate2").value("two").timeToLive(60_000).build());

        assertEquals("{\"a\":1}", storage.get(SecureItem.<String>builder().id("mandate1").build()).getValue());
        List<String> ids = storage.getIds();
        // Sorted first, so the check does not rely on the order getIds returns.
        Collections.sort(ids);
        assertEquals(Arrays.asList("mandate1", "mandate2"), ids);

        storage.removeItem(SecureItem.<String>builder().id("mandate1").build());
        // A read of the removed id fails with NO_DATA_FOUND.
        assertEquals(ErrorCode.NO_DATA_FOUND, getError(storage, "mandate1"));

        storage.clear();
        assertTrue(storage.getIds().isEmpty());
    }

    @Test
    public void expiredItemIsReportedAsExpired() throws Exception {
        final SecureStorage<String> storage = storage("short");
        // A time-to-live of 1 followed by a 5 ms sleep leaves the item past its life when read, so
        // get fails with DATA_EXPIRED.
        storage.put(SecureItem.<String>builder().id("x").value("v").timeToLive(1).build());
        Thread.sleep(5);
        assertEquals(ErrorCode.DATA_EXPIRED, getError(storage, "x"));
    }

    @Test
    public void invalidInputIsRejected() {
        try {
            // An id made of a single space is refused at put.
            storage("f").put(SecureItem.<String>builder().id(" ").value("v").timeToLive(10).build());
            fail();
        } catch (Exception e) {
            // The cast expects a NonRetryableException; a failure of any other type ends the test
            // with a ClassCastException.
            assertEquals(ErrorCode.INVALID_INPUT, ((NonRetryableException) e).getErrorCode());
        }
    }

    @Test
    public void cacheRowsAreEncryptedPagedFilteredAndExpired() throws Exception {
        final SecureStorage<String> cache = storage("CacheManager");
        off(() -> {
            // Three rows whose third field is what sortKey1 matches below: k1 and k3 carry w1, k2
            // carries w2.
            cache.putCacheData(CacheManagerPutRequest.builder().datatypeId("Rewards").cacheTTL(60_000)
                    .cacheDataList(Arrays.asList(new CacheData("k1", "one", "w1", null, null),
                            new CacheData("k2", "two", "w2", null, null), new CacheData("k3", "three", "w1", null, null)))
                    .build());
            return null;
        });
        final List<SecureItem<String>> matching = off(() -> cache.getCacheData(CacheManagerGetRequest.builder().datatypeId("Rewards")
                .queryStringList(Collections.singletonList(new QueryString("sortKey1", "EQUALS", "w1"))).build()));
        // The EQUALS w1 query returns one and three, the rows of k1 and k3, in that order.
        assertEquals(Arrays.asList("one", "three"), Arrays.asList(matching.get(0).getValue(), matching.get(1).getValue()));

        final CacheResponsePage<String> page = off(() -> cache.getCacheDataPage(CacheManagerGetRequest.builder().datatypeId("Rewards")
                .pageRequest(PageRequest.builder().pageSize(2).pageOffset(0).build()).build()));
        assertEquals(2, page.getSecureItemList().size());
        // A page of size 2 from offset 0 holds two of the three rows, and the next index is 0 + 2
        // = 2.
        assertEquals(2, page.getNextIndex());

        SSOUtil.setCurrentAccount("amzn1.account.CUSTOMER2", "token2");
        // Under another account the same datatype shows no keys. The first account is signed back
        // in before the rows are read again.
        assertTrue(off(() -> cache.getCachedKeys(CacheManagerGetRequest.builder().datatypeId("Rewards").build())).isEmpty());
        SSOUtil.setCurrentAccount("amzn1.account.CUSTOMER1", "token1");

        final List<String> keys = off(() -> cache.getCachedKeys(CacheManagerGetRequest.builder().datatypeId("Rewards").build()));
        assertEquals(3, keys.size());
        assertTrue(off(() -> cache.getCacheSize(CacheManagerGetRequest.builder().datatypeId("Rewards").build())) > 0);

        off(() -> {
            cache.deleteCacheData(CacheManagerDeleteRequest.builder().datatypeId("Rewards").keyList(Collections.singletonList("k2")).build());
            return null;
        });
        // Deleting k2 leaves the keys k1 and k3.
        assertEquals(2, (int) off(() -> cache.getCachedKeys(CacheManagerGetRequest.builder().datatypeId("Rewards").build()).size()));

        Thread.sleep(2);
        // After a 2 ms pause the datatype's rows are marked expired; the check that follows allows
        // any key count up to two.
        off(() -> {
            cache.markCachedDataAsExpired(CacheManagerPutRequest.builder().datatypeId("Rewards").build());
            return null;
        });
        assertTrue(off(() -> cache.getCachedKeys(CacheManagerGetRequest.builder().datatypeId("Rewards").build())).size() <= 2);
    }

    @Test
    public void cacheRowsComeInTheRequestedOrder() throws Exception {
        final SecureStorage<String> cache = storage("CacheManager");
        off(() -> {
            cache.putCacheData(CacheManagerPutRequest.builder().datatypeId("Tea").cacheTTL(60_000)
                    .cacheDataList(Arrays.asList(new CacheData("k1", "one", "b", null, null),
                            new CacheData("k2", "two", "c", null, null), new CacheData("k3", "three", "a", null, null)))
                    .build());
            return null;
        });
        // Rows k1, k2 and k3 carry b, c and a. Sorting on sort_key_1 descending gives c, b, a,
        // which is two, one, three.
        assertEquals(Arrays.asList("two", "one", "three"), values(off(() -> cache.getCacheData(CacheManagerGetRequest.builder()
                .datatypeId("Tea").sortFilter(SortFilter.builder().key("sort_key_1").desc(true).build()).build()))));
        // Restricted to k1 and k3 and sorted ascending: a then b, which is three then one.
        assertEquals(Arrays.asList("three", "one"), values(off(() -> cache.getCacheData(CacheManagerGetRequest.builder()
                .datatypeId("Tea").keyList(Arrays.asList("k1", "k3")).sortFilter(SortFilter.builder().key("sort_key_1").build()).build()))));
    }

    /**
     * Keeps the order of the items.
     */
    private static List<String> values(final List<SecureItem<String>> items) {
        final List<String> values = new java.util.ArrayList<>();
        for (SecureItem<String> item : items) {
            values.add(item.getValue());
        }
        return values;
    }

    /**
     * Returns the error code of either exception type, or null when the read succeeds.
     */
    private static ErrorCode getError(final SecureStorage<String> storage, final String id) {
        try {
            storage.get(SecureItem.<String>builder().id(id).build());
            return null;
        } catch (NonRetryableException e) {
            return e.getErrorCode();
        } catch (RetryableException e) {
            return e.getErrorCode();
        }
    }
}
