/*
 * Drives the cart and notifications native modules the way a feature's script would, calling them
 * by module and method name through a BridgeHost built on the shared packages. Cart updates are
 * observed as local broadcasts. Subscription calls go over HTTP to a PushFrontendServer on a free
 * port, whose endpoint is passed through the push.frontend.url system property. Asynchronous calls
 * are polled with settled, which idles the main looper until the call resolves or rejects. The
 * install id lives in the platform data store and the account in shared preferences, and each test
 * sets both itself.
 */
package com.amazon.mobile.ssnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.web.MShopWebViewNotification;
import com.amazon.mShop.web.NativeAppNotification;
import com.amazon.mobile.ssnap.components.SharedComponents;
import com.amazon.stubs.pushfrontend.PushFrontendServer;
import com.facebook.react.bridge.BridgeHost;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The feature host's cart and notifications modules (job 3), reached by a feature's script through
 * the shared packages: a new cart count goes to the web views and the native screens; subscription
 * states are written to and read from the push frontend stand-in with the signed-in customer's
 * token; without an install id or without a signed-in customer the calls are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CartAndNotificationsJobTest {
    private PushFrontendServer server;
    private BridgeHost host;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, and getEndpoint gives the URL that is placed
        // in the property before the host is built.
        server = new PushFrontendServer(0);
        System.setProperty("push.frontend.url", server.getEndpoint());
        host = new BridgeHost(new ReactApplicationContext(ApplicationProvider.getApplicationContext()),
                SharedComponents.getReactPackages());
    }

    @After
    public void tearDown() {
        // The host is destroyed first, then the property is cleared and the server closed, so
        // nothing from this test carries into the next.
        host.destroy();
        System.clearProperty("push.frontend.url");
        server.close();
    }

    @Test
    public void cartCountReachesWebViewsAndNativeScreens() {
        final List<Intent> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        // Listens for both the web-view action and the native cart action on the local broadcast
        // manager, since one cart update is expected to produce both.
        IntentFilter filter = new IntentFilter(MShopWebViewNotification.ACTION_CART_COUNT_CHANGED);
        filter.addAction(NativeAppNotification.ACTION_NATIVE_CART_CHANGED);
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).registerReceiver(receiver, filter);

        BridgeHost.Invocation call = host.call("Cart", "updateCartCountAsync", 3);
        // Idles the main looper so the broadcasts posted by the call are delivered before they are
        // counted.
        ShadowLooper.idleMainLooper();

        assertTrue(call.isResolved());
        // Exactly two intents arrive, one for each audience, with the web-view one first. Only the
        // native intent is checked for the count 3.
        assertEquals(2, received.size());
        assertEquals(MShopWebViewNotification.ACTION_CART_COUNT_CHANGED, received.get(0).getAction());
        assertEquals(NativeAppNotification.ACTION_NATIVE_CART_CHANGED, received.get(1).getAction());
        assertEquals(3, received.get(1).getIntExtra(NativeAppNotification.EXTRA_CART_COUNT, 0));
    }

    @Test
    public void subscriptionsAreWrittenAndReadBackForTheSignedInCustomer() {
        // Sets both the install id and the account; the last test shows the refusal when either
        // one is missing.
        Platform.Factory.getInstance().getDataStore().putString("applicationInstallId", "aiid-7");
        signIn("amzn1.account.PAT");

        // Each call is settled before the next, so both writes reach the server in order before
        // they are read back.
        assertTrue(settled(host.call("Notifications", "setSubscriptionAsync", "deals", true)).isResolved());
        settled(host.call("Notifications", "setSubscriptionAsync", "shipments", false));
        assertEquals(true, settled(host.call("Notifications", "getSubscriptionAsync", "deals")).getResolved());
        assertEquals(false, settled(host.call("Notifications", "getSubscriptionAsync", "shipments")).getResolved());
        // An id that was never written is rejected, and the message names the id.
        assertEquals("subscription not found, id=returns",
                settled(host.call("Notifications", "getSubscriptionAsync", "returns")).getRejection().getString("message"));
        ReadableArray ids = (ReadableArray) settled(host.call("Notifications", "getSubscriptionIDsAsync")).getResolved();
        // The two written ids come back as a list, deals before shipments; assertEquals on lists
        // also compares order.
        assertEquals(List.of("deals", "shipments"), ids.toArrayList());
    }

    @Test
    public void callsAreRefusedWithoutInstallIdOrSignedInCustomer() {
        Platform.Factory.getInstance().getDataStore().remove("applicationInstallId");
        // The rejection is read without settling, so a missing install id is refused before any
        // request is made.
        assertEquals("application Installation ID is empty",
                host.call("Notifications", "getSubscriptionIDsAsync").getRejection().getString("message"));

        Platform.Factory.getInstance().getDataStore().putString("applicationInstallId", "aiid-7");
        // A null account signs out, because putString with null removes the key. The call still
        // reaches the server and comes back with HTTP 401.
        signIn(null);
        BridgeHost.Invocation call = settled(host.call("Notifications", "getSubscriptionAsync", "deals"));
        assertTrue(call.getRejection().getString("message").contains("HTTP 401"));
    }

    private static void signIn(String account) {
        // commit writes synchronously, so the account is stored before the next module call reads
        // it.
        ApplicationProvider.getApplicationContext().getSharedPreferences("identity_stand_in", 0).edit()
                .putString("account", account).commit();
    }

    private static BridgeHost.Invocation settled(BridgeHost.Invocation call) {
        // Polls for up to 10 seconds. Each round idles the main looper so callbacks posted there
        // run, then sleeps 10 ms so the network threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!call.isSettled()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return call;
    }
}
