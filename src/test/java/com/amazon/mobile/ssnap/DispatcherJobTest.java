package com.amazon.mobile.ssnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.mShop.services.PlatformBoot;
import com.amazon.mobile.ssnap.components.SharedComponents;
import com.amazon.mobile.ssnap.internal.core.Core;
import com.amazon.platform.service.ShopKitProvider;
import com.facebook.react.bridge.BridgeHost;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The feature host's dispatcher module (job 3): a feature's script subscribes to and emits events,
 * native code dispatches and listens through the registered feature-host service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DispatcherJobTest {
    private BridgeHost host;
    private Dispatcher dispatcher;

    private static boolean sBooted;

    @Before
    public void setUp() {
        bootOnce();
        host = new BridgeHost(new ReactApplicationContext(ApplicationProvider.getApplicationContext()),
                SharedComponents.getReactPackages());
        new Core("cart-feature", host);
        dispatcher = ShopKitProvider.getService(SsnapService.class).getDispatcher();
    }

    /** The platform as the application's start lays it out (the application class is not written yet). */
    private static synchronized void bootOnce() {
        if (!sBooted) {
            sBooted = true;
            PlatformBoot.boot(ApplicationProvider.getApplicationContext());
        }
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void eventsFlowBetweenNativeCodeAndTheFeature() throws Exception {
        host.call("Dispatcher", "subscribeToEvent", "cartUpdated");
        dispatcher.dispatchEvent(event("cartUpdated", new JSONObject().put("count", 2)));
        dispatcher.dispatchEvent(event("notSubscribed", new JSONObject().put("count", 3)));

        List<Object> received = host.getEmittedEvents("cartUpdated");
        assertEquals(1, received.size());
        assertEquals(2, ((ReadableMap) received.get(0)).getInt("count"));
        assertTrue(host.getEmittedEvents("notSubscribed").isEmpty());

        final List<JSONObject> seenByNative = Collections.synchronizedList(new ArrayList<>());
        dispatcher.subscribeToEvent("checkout", event -> seenByNative.add(event.getData()));
        host.call("Dispatcher", "emitEvent", "checkout", Collections.singletonMap("total", 25.5));
        assertEquals(1, seenByNative.size());
        assertEquals(25.5, seenByNative.get(0).getDouble("total"), 0);
    }

    @Test
    public void unsubscribedEventNoLongerReachesTheFeature() throws Exception {
        host.call("Dispatcher", "subscribeToEvent", "cartUpdated");
        host.call("Dispatcher", "unsubscribeFromEvent", "cartUpdated");
        dispatcher.dispatchEvent(event("cartUpdated", new JSONObject().put("count", 1)));
        assertTrue(host.getEmittedEvents("cartUpdated").isEmpty());
    }

    private static Dispatcher.Event event(final String name, final JSONObject data) {
        return new Dispatcher.Event() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public JSONObject getData() {
                return data;
            }
        };
    }
}
