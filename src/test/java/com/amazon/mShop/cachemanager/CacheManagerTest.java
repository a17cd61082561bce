/*
 * Drives the registered cache service end to end through its request types and checks result
 * codes, JSON payloads, broadcasts and the Room DAO beneath it. Every cache call goes through off,
 * which runs it on a fresh single-thread executor and blocks for the result. until repeats a check
 * through off until it holds, and startUp fires only the registered start-up listeners of one
 * class. Each test signs in its own account and writes its own datatype (Rewards, Offers, Orders,
 * Deals) before reading it back. The kill-switch test writes no cache entries and goes through the
 * topic clients instead.
 */
package com.amazon.mShop.cachemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mShop.cachemanager.api.CacheCoreModule;
import com.amazon.mShop.cachemanager.listener.CacheManagerStartupListener;
import com.amazon.mShop.cachemanager.model.common.CacheData;
import com.amazon.mShop.cachemanager.model.common.CachePaginatedResponse;
import com.amazon.mShop.cachemanager.model.common.CallerAuthContext;
import com.amazon.mShop.cachemanager.model.common.CallerIdentity;
import com.amazon.mShop.cachemanager.model.common.ResponseEntity;
import com.amazon.mShop.cachemanager.model.request.core.DeleteDataRequest;
import com.amazon.mShop.cachemanager.model.request.core.GetDataRequest;
import com.amazon.mShop.cachemanager.model.request.core.PutDataRequest;
import com.amazon.mShop.mdcs.MDCSClientManager;
import com.amazon.mShop.mdcs.api.ClientTopicData;
import com.amazon.mShop.mdcs.api.MDCSClient;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.securestorage.killswitch.KillSwitchLever;
import com.amazon.mShop.securestorage.model.PageRequest;
import com.amazon.mShop.securestorage.storage.odc.DeviceCacheDataBase;
import com.amazon.mShop.securestorage.storage.odc.SecureCacheManagerDataDao;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.startup.AppStartupListener;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.service.ShopKitProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * The on-device cache as the registry serves it: the caller checks, then the encrypted cache of
 * secure storage.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /** Room refuses the main thread, as on a device: the cache is called from a worker. */
    private static <V> V off(final Callable<V> call) throws Exception {
        // Future.get blocks the test thread until the worker returns, so the calls stay in order;
        // an exception thrown inside the call reaches the test wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** The listeners work in the background: waits (5 s at most) until the condition holds. */
    private static boolean until(final Callable<Boolean> condition) throws Exception {
        // Each check runs through off as well, so a condition that reads the database also stays
        // off the calling thread; on timeout it returns false rather than throwing, so the
        // caller's assertTrue reports the failure.
        for (int i = 0; i < 100; i++) {
            if (off(condition)) {
                return true;
            }
            // The sleep comes only after a failed check, so a condition that already holds returns
            // at once.
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Finds every listener registered at the start-up event point and calls onAppStartup directly
     * with the application context, on the calling thread; any work that call hands to the
     * background is what until waits for.
     */
    private static void startUp(final Class<?> listenerClass) {
        for (final AppStartupListener listener : new ExecutableFactory<AppStartupListener>("com.amazon.mShop.android.startup.events", "class")
                .getExecutables(RegistryFactory.getRegistry())) {
            // Other start-up listeners are skipped, so only the work of the wanted listener runs.
            if (listenerClass.isInstance(listener)) {
                listener.onAppStartup(ApplicationProvider.getApplicationContext());
            }
        }
    }

    @Test
    public void theAppPutsReadsPagesAndDeletesAndOthersAreTurnedAway() throws Exception {
        final Application app = ApplicationProvider.getApplicationContext();
        // Signs a customer in before the first cache call.
        SSOUtil.setCurrentAccount("amzn1.account.CUSTOMER1", "token1");
        final CacheCoreModule cache = ShopKitProvider.getService(CacheCoreModule.class);
        // Three callers: the app itself (an id plus the package name, no page), a web page served
        // over https, and the same page id served over plain http; only the first two get through
        // below.
        final CallerAuthContext native_ = new CallerAuthContext(new CallerIdentity("rewards", null, app.getPackageName()));
        final CallerAuthContext page = new CallerAuthContext(new CallerIdentity("rewards-page", "https://www.amazon.com/rewards", null));
        final CallerAuthContext plainPage = new CallerAuthContext(new CallerIdentity("rewards-page", "http://www.amazon.com/rewards", null));

        // Three entries under "Rewards" with a lifetime of 60_000L, far above the 1L the expiry
        // test uses, so they are still live for every read here.
        final ResponseEntity<Boolean> put = off(() -> cache.putData(new PutDataRequest(native_, "Rewards",
                Arrays.asList(new CacheData("r1", "{\"points\":10}", "2026", null, null), new CacheData("r2", "{\"points\":20}", "2026", null, null),
                        new CacheData("r3", "{\"points\":30}", "2025", null, null)), 60_000L, null)));
        assertEquals("SUCCESS", put.getCode());
        // The https page reads entries that the native caller wrote: asking for r1 and r3 returns
        // a JSON array of key/data objects in that order, leaving out r2.
        final ResponseEntity<String> read = off(() -> cache.getData(new GetDataRequest(page, "Rewards", null, null, null, null, Arrays.asList("r1", "r3"))));
        assertEquals("SUCCESS", read.getCode());
        // Each stored value is itself JSON, so it comes back as an escaped string inside the data
        // field rather than as a nested object.
        assertEquals("[{\"key\":\"r1\",\"data\":\"{\\\"points\\\":10}\"},{\"key\":\"r3\",\"data\":\"{\\\"points\\\":30}\"}]", read.getData());
        // Page size 2 from offset 0 over three entries: the first page holds two, so the next
        // index is 2, which is the third entry.
        final ResponseEntity<CachePaginatedResponse> first = off(() -> cache.getDataWithPagination(new GetDataRequest(native_, "Rewards",
                null, null, null, PageRequest.builder().pageSize(2).pageOffset(0).build(), null)));
        assertEquals(2, first.getData().getNextIndex());

        // A page that is not served over https, or a caller with no id, gets nothing.
        assertEquals("UNAUTHORIZED_ACCESS", off(() -> cache.getData(new GetDataRequest(plainPage, "Rewards", null, null, null, null, null))).getCode());
        // The package name alone is not enough: an identity with a null id is refused even for a
        // delete.
        assertEquals("UNAUTHORIZED_ACCESS", off(() -> cache.deleteData(new DeleteDataRequest(
                new CallerAuthContext(new CallerIdentity(null, null, app.getPackageName())), "Rewards", null, null))).getCode());

        // Only r1 is removed; r2 and r3 stay, and the read at the end of the test finds r2 again.
        assertEquals("SUCCESS", off(() -> cache.deleteData(new DeleteDataRequest(native_, "Rewards", null, Collections.singletonList("r1")))).getCode());
        final ResponseEntity<String> miss = off(() -> cache.getData(new GetDataRequest(native_, "Rewards", null, null, null, null, Collections.singletonList("r1"))));
        // A miss is reported by code, with an empty string as its data rather than null.
        assertEquals("NO_DATA_FOUND", miss.getCode());
        assertEquals("", miss.getData());
        // The last intent Robolectric recorded for the application is the miss broadcast; its
        // action ends with the datatype that missed.
        final Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("amazon.intent.action.CM_CACHE_MISS_Rewards", broadcast.getAction());

        // Switched off: the cache answers with the switch's code.
        new KillSwitchLever(app).setDisabledFeatures(Collections.singleton("CacheManager"));
        // The same cache instance gives a different answer right after the switch is set, so the
        // disabled set is checked on each call.
        final ResponseEntity<String> off = off(() -> cache.getData(new GetDataRequest(native_, "Rewards", null, null, null, null, null)));
        assertEquals("FEATURE_DISABLED", off.getCode());
        // Clearing the set turns the cache back on, and the data written before the switch is
        // still there.
        new KillSwitchLever(app).setDisabledFeatures(Collections.emptySet());
        assertTrue(off(() -> cache.getData(new GetDataRequest(native_, "Rewards", null, null, null, null, null))).getData().contains("r2"));
    }

    /**
     * The version is passed only as the request's last argument (each CacheData's own field is
     * null) and is read back through the fifth argument of GetDataRequest.
     */
    @Test
    public void aReadOfADatatypeVersionGetsThatVersionsEntries() throws Exception {
        final Application app = ApplicationProvider.getApplicationContext();
        SSOUtil.setCurrentAccount("amzn1.account.CUSTOMER4", "token4");
        final CacheCoreModule cache = ShopKitProvider.getService(CacheCoreModule.class);
        final CallerAuthContext native_ = new CallerAuthContext(new CallerIdentity("offers", null, app.getPackageName()));
        assertEquals("SUCCESS", off(() -> cache.putData(new PutDataRequest(native_, "Offers",
                Collections.singletonList(new CacheData("f1", "{\"off\":5}", null, null, null)), 60_000L, "2"))).getCode());

        final String entry = "[{\"key\":\"f1\",\"data\":\"{\\\"off\\\":5}\"}]";
        // With version "2" the read finds the entry whether it lists all keys (null) or names f1.
        assertEquals(entry, off(() -> cache.getData(new GetDataRequest(native_, "Offers", null, null, "2", null, null))).getData());
        assertEquals(entry, off(() -> cache.getData(new GetDataRequest(native_, "Offers", null, null, "2", null,
                Collections.singletonList("f1")))).getData());
        // Version "1" matches nothing, so the entry is not visible outside its own version.
        assertEquals("NO_DATA_FOUND", off(() -> cache.getData(new GetDataRequest(native_, "Offers", null, null, "1", null, null))).getCode());
    }

    @Test
    public void theKillSwitchTopicTurnsTheCacheOffAndOn() throws Exception {
        final Application app = ApplicationProvider.getApplicationContext();
        final JsonObject switchedOff = new JsonObject();
        switchedOff.add("disabledFeatures", new JsonArray());
        switchedOff.getAsJsonArray("disabledFeatures").add("CacheManager");
        // Every client registered for topic 1018 gets a payload that lists CacheManager as
        // disabled, and each must accept it (onTopicData returns true).
        for (final MDCSClient client : MDCSClientManager.getInstance().getClientsForTopic(1018)) {
            assertTrue(client.onTopicData(new ClientTopicData(1018, "tr-off", 0L, switchedOff.toString())));
        }
        // The lever now reports the feature as unsupported, so the topic data reached the stored
        // switch.
        assertFalse(new KillSwitchLever(app).isSecureStorageSupported("CacheManager"));
        for (final MDCSClient client : MDCSClientManager.getInstance().getClientsForTopic(1018)) {
            // An empty list in a second payload turns the feature back on.
            assertTrue(client.onTopicData(new ClientTopicData(1018, "tr-on", 0L, "{\"disabledFeatures\":[]}")));
        }
        assertTrue(new KillSwitchLever(app).isSecureStorageSupported("CacheManager"));
    }

    @Test
    public void signingOutEmptiesTheCache() throws Exception {
        final Application app = ApplicationProvider.getApplicationContext();
        SSOUtil.setCurrentAccount("amzn1.account.CUSTOMER2", "token2");
        // Sets the User as well as the SSO account, for the same customer.
        User.setUser(new User("amzn1.account.CUSTOMER2", "B", false, false));
        final CacheCoreModule cache = ShopKitProvider.getService(CacheCoreModule.class);
        final CallerAuthContext native_ = new CallerAuthContext(new CallerIdentity("orders", null, app.getPackageName()));
        assertEquals("SUCCESS", off(() -> cache.putData(new PutDataRequest(native_, "Orders",
                Collections.singletonList(new CacheData("o1", "{}", null, null, null)), 60_000L, null))).getCode());

        // Runs the logout handler of the current identity type, then signs the same account back
        // in, so the read below is made by that customer again.
        SSOUtil.getCurrentIdentityType().handleSSOLogout(null);
        SSOUtil.setCurrentAccount("amzn1.account.CUSTOMER2", "token2");
        // The entry is gone for that customer, so signing out removed it rather than just blocking
        // access to it.
        assertEquals("NO_DATA_FOUND", off(() -> cache.getData(new GetDataRequest(native_, "Orders", null, null, null, null, null))).getCode());
    }

    @Test
    public void atStartupTheExpiredEntriesLetGoOfTheirData() throws Exception {
        final Application app = ApplicationProvider.getApplicationContext();
        SSOUtil.setCurrentAccount("amzn1.account.CUSTOMER3", "token3");
        final CacheCoreModule cache = ShopKitProvider.getService(CacheCoreModule.class);
        final CallerAuthContext native_ = new CallerAuthContext(new CallerIdentity("deals", null, app.getPackageName()));
        // A lifetime of 1L and a 10 ms sleep leave the entry expired before the DAO is checked.
        assertEquals("SUCCESS", off(() -> cache.putData(new PutDataRequest(native_, "Deals",
                Collections.singletonList(new CacheData("d1", "{}", null, null, null)), 1L, null))).getCode());
        Thread.sleep(10);
        final SecureCacheManagerDataDao dao = DeviceCacheDataBase.getInstance(app).getSecureCacheManagerDataDao();
        // The expired entry still takes up space in the database: expiry alone does not release
        // its data.
        assertTrue(off(() -> dao.getCacheSize("Deals")) > 0);

        startUp(CacheManagerStartupListener.class);
        // The start-up listener clears expired data in the background, so the size is polled until
        // it reaches zero.
        assertTrue(until(() -> dao.getCacheSize("Deals") == 0));
    }
}
