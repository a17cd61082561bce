/*
 * Calls the shared native modules through a BridgeHost built from SharedComponents' packages and
 * checks their effect on services fetched from ShopKitProvider. setUp also creates a Core named
 * cart-feature over the host, then takes the SsnapService dispatcher. The tests cover events in
 * both directions and unsubscribing, tracer logging, its scope check and on/off switch, weblab
 * treatments after start-up, and the web-view module's session id and refused user agent.
 * Asynchronous module answers are read through getResolved or getRejection, and synchronous ones
 * through getReturnValue.
 */
package com.amazon.mobile.ssnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.mShop.tracing.TracingServiceImpl;
import com.amazon.mShop.tracing.api.TracingService;
import com.amazon.mobile.ssnap.components.SharedComponents;
import com.amazon.mobile.ssnap.internal.core.Core;
import com.amazon.platform.service.ShopKitProvider;
import com.facebook.react.bridge.BridgeHost;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import android.os.Looper;
import android.webkit.CookieManager;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.splashscreen.StartupActivity;
import com.amazon.mShop.util.ActivityUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The feature host's native modules (job 3), shared with a feature through the registry: the
 * dispatcher (script and native code exchange events through the registered feature-host service)
 * the tracer (script events reach the tracing service; its switch reaches the script) and the
 * weblab module (treatments for script; after start-up a weblab not in the client gets the default
 * the script gives).
 */
@RunWith(RobolectricTestRunner.class)
public class NativeModulesJobTest {
    private BridgeHost host;
    private Dispatcher dispatcher;

    @Before
    public void setUp() {
        host = new BridgeHost(new ReactApplicationContext(ApplicationProvider.getApplicationContext()),
                SharedComponents.getReactPackages());
        // The Core is created only for its effect; the reference is not kept.
        new Core("cart-feature", host);
        dispatcher = ShopKitProvider.getService(SsnapService.class).getDispatcher();
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void eventsFlowBetweenNativeCodeAndTheFeature() throws Exception {
        // The script subscribes to cartUpdated only, so just that dispatch is emitted to it, and
        // its JSON data arrives as a ReadableMap.
        host.call("Dispatcher", "subscribeToEvent", "cartUpdated");
        dispatcher.dispatchEvent(event("cartUpdated", new JSONObject().put("count", 2)));
        dispatcher.dispatchEvent(event("notSubscribed", new JSONObject().put("count", 3)));

        List<Object> received = host.getEmittedEvents("cartUpdated");
        assertEquals(1, received.size());
        assertEquals(2, ((ReadableMap) received.get(0)).getInt("count"));
        assertTrue(host.getEmittedEvents("notSubscribed").isEmpty());

        final List<JSONObject> seenByNative = Collections.synchronizedList(new ArrayList<>());
        // In the other direction, a native subscriber to checkout receives what the script emits,
        // converted to JSON. The list is synchronized in case the callback runs on another thread.
        dispatcher.subscribeToEvent("checkout", event -> seenByNative.add(event.getData()));
        host.call("Dispatcher", "emitEvent", "checkout", Collections.singletonMap("total", 25.5));
        assertEquals(1, seenByNative.size());
        assertEquals(25.5, seenByNative.get(0).getDouble("total"), 0);
    }

    @Test
    public void tracerLogsScriptEventsAndTellsTheScriptWhenSwitched() {
        TracingServiceImpl tracing = (TracingServiceImpl) ShopKitProvider.getService(TracingService.class);
        // Turning the tracer on is visible to the script through isEnabled, and an instant event
        // logged with scope GLOBAL reaches the tracing service's events.
        tracing.setTracerEnabled(true);
        assertEquals(Boolean.TRUE, host.call("Tracer", "isEnabled").getReturnValue());
        host.call("Tracer", "logInstantEvent", "addToCart", "GLOBAL", Collections.singletonMap("asin", "B0001"));
        assertTrue(tracing.getEvents().toString().contains("addToCart"));

        // Turning it off emits TracerUpdated to the script. Only the last emitted value is
        // checked, because the earlier switch may also have emitted one.
        tracing.setTracerEnabled(false);
        List<Object> updates = host.getEmittedEvents("TracerUpdated");
        assertEquals(false, updates.get(updates.size() - 1));
    }

    @Test
    public void weblabAnswersTheTreatmentOrRefusesAnEmptyName() {
        // Start-up through the launcher sets the weblab client up.
        System.setProperty("weblab.NNS_719559", "T1");
        // Pauses the choreographer so frame callbacks wait while StartupActivity is set up. Idling
        // the main looper then runs the start-up work posted there, after which NNS_719559 is
        // registered.
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(StartupActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShopKitProvider.getService(WeblabService.class).getRegisteredWeblabNames().contains("NNS_719559"));

        // NNS_719559 is allocated T1 through its system property, so the script's default C is not
        // used.
        assertEquals("T1", host.call("Weblab", "getTreatmentAsyncWithDefaultTreatment", "NNS_719559", "C").getResolved());
        // Cleared right after use so no later test sees T1.
        System.clearProperty("weblab.NNS_719559");
        // A weblab the client does not register answers with the default the script passes, here
        // T2.
        assertEquals("T2", host.call("Weblab", "getTreatmentAsyncWithDefaultTreatment",
                "MINITV_FEATURE_NOT_IN_CLIENT_1", "T2").getResolved());
        // An empty name is rejected with a message rather than answered with the default.
        assertEquals("weblabName cannot be empty.", host.call("Weblab", "getTreatmentAsyncWithDefaultTreatment",
                "", "C").getRejection().getString("message"));
    }

    @Test
    public void webViewModuleAnswersTheStoreSessionAndRefusesTheUserAgent() {
        // Places a session-id cookie on the gateway URL; the module reads the id back from that
        // cookie.
        CookieManager.getInstance().setCookie(ActivityUtils.getHTMLGatewayUrl(null), "session-id=262-0000001-0000002");
        assertEquals("262-0000001-0000002", host.call("WebviewCompatibilityUtils", "getCurrentSessionIdAsync").getResolved());
        // The user-agent call is rejected with a deprecation message instead of returning a value.
        assertEquals("API getWebviewUserAgentAsync has been deprecated",
                host.call("WebviewCompatibilityUtils", "getWebviewUserAgentAsync").getRejection().getString("message"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void tracerRejectsAnUnknownScope() {
        // The scope is matched case-sensitively: lower-case global makes the call throw, while
        // GLOBAL is accepted above.
        host.call("Tracer", "logInstantEvent", "addToCart", "global", Collections.emptyMap());
    }

    @Test
    public void unsubscribedEventNoLongerReachesTheFeature() throws Exception {
        host.call("Dispatcher", "subscribeToEvent", "cartUpdated");
        // Subscribing and then unsubscribing leaves no subscription, so the later dispatch is not
        // emitted to the script.
        host.call("Dispatcher", "unsubscribeFromEvent", "cartUpdated");
        dispatcher.dispatchEvent(event("cartUpdated", new JSONObject().put("count", 1)));
        assertTrue(host.getEmittedEvents("cartUpdated").isEmpty());
    }

    private static Dispatcher.Event event(final String name, final JSONObject data) {
        // Builds a Dispatcher.Event that only carries a fixed name and data.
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
