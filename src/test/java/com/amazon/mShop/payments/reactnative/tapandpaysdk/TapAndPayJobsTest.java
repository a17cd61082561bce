/*
 * Drives three script requests through TapAndPayRNSdkModule and checks the plugin events they
 * produce, with SdkService wired in-process and a licence file placed in app storage beforehand.
 * setUp resets the plugin singleton, writes the licence, binds the service's binder and subscribes
 * to plugin results into a shared list before the module is built. Each test calls executeRequest
 * and then polls that list with awaitEvent, which runs the main looper until an event with the
 * expected step and response text appears. The kill-switch test also writes a config file first
 * and checks that no service connection was opened.
 */
package com.amazon.mShop.payments.reactnative.tapandpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.service.ShopKitProvider;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Script's requests through the plugin's React Native module to SdkService (bound from the
 * manifest's declaration) and the replies back as plugin events: prepareTerminal with a licence
 * not signed for the SDK's key ends at the licence check; activateAndReadCard with no terminal
 * ends there too, and under the kill switch never reaches the service.
 */
@RunWith(RobolectricTestRunner.class)
public class TapAndPayJobsTest {
    private Application app;
    private TapAndPayRNSdkModule module;
    /**
     * Synchronized because the dispatcher may add events off the test thread; awaitEvent also
     * locks the list while iterating so an add cannot break the loop.
     */
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the plugin's static INSTANCE so a plugin built in an earlier test is not reused
        // with that test's state.
        Field instance = TapAndPayRNSdkPlugin.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        File dir = new File(app.getFilesDir(), "tapandpay");
        dir.mkdirs();
        // The licence file is written before any request, so the service's licence check reads it;
        // both tests expect LICENSE_VALIDATION_FAILURE from it.
        Files.write(new File(dir, "sdk_license").toPath(),
                "expiry:2030-01-01\nsignature:00ff00ff".getBytes(StandardCharsets.UTF_8));
        // The service is created by Robolectric, and its binder is registered for its component so
        // a bindService from the plugin connects to this instance.
        SdkService service = Robolectric.buildService(SdkService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SdkService.class),
                service.onBind(new Intent(app, SdkService.class)));
        // Subscribed before any request runs, so no result event is missed.
        ShopKitProvider.getService(SsnapService.class).getDispatcher()
                .subscribeToEvent("onSendTapAndPayPluginResult", event -> events.add(event.getData()));
        module = new TapAndPayRNSdkModule(new ReactApplicationContext(app));
    }

    /**
     * Scans every collected event from the start on each pass, so an event that already matched
     * can match again, for up to 10 seconds; the failure message lists all events seen.
     */
    private JSONObject awaitEvent(String step, String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs tasks posted to the main looper so callbacks that deliver events can run
            // between polls.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (events) {
                for (JSONObject event : events) {
                    // optString yields an empty string for a missing key, so events without a step
                    // never match a named step, while any text matches an empty search string.
                    if (step.equals(event.optString("step")) && event.optString("response").contains(text)) {
                        return event;
                    }
                }
            }
            // Gives worker threads time to post their results before the next pass.
            Thread.sleep(20);
        }
        throw new AssertionError("no " + step + " with " + text + " in " + events);
    }

    /**
     * Builds {payload: {requestId: "req-1", registrationType: "TapToPay"}}, the shape
     * executeRequest receives from script.
     */
    private JavaOnlyMap payloadMap() {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("requestId", "req-1");
        payload.put("registrationType", "TapToPay");
        return JavaOnlyMap.from(Collections.singletonMap("payload", JavaOnlyMap.from(payload)));
    }

    @Test
    public void prepareTerminalEndsAtTheLicenceCheck() throws Exception {
        // The callback is ignored; results are checked only through the dispatched events.
        module.executeRequest("prepareTerminal", payloadMap(), args -> { });

        awaitEvent("LOCAL_ATTESTATION_RESULT", "LocalAttestationSuccess");
        // The event's response is itself a JSON string, parsed again to read action and status.
        JSONObject reply = new JSONObject(awaitEvent("SDK_RESPONSE", "LICENSE_VALIDATION_FAILURE").getString("response"));
        assertEquals("prepareTerminal", reply.getString("action"));
        assertEquals("Errored", reply.getString("status"));
        awaitEvent("METRIC_PUBLISH", "ERROR_NOT_HANDLED_IN_SDK_ACTIVITY");
    }

    @Test
    public void activateAndReadCardWithoutTerminalFailsAndShowsTheErrorScreen() throws Exception {
        module.executeRequest("activateAndReadCard", payloadMap(), args -> { });

        JSONObject reply = new JSONObject(awaitEvent("SDK_RESPONSE", "LICENSE_VALIDATION_FAILURE").getString("response"));
        assertEquals("activateAndReadCard", reply.getString("action"));
        // getNextStartedActivity returns the earliest started activity not yet taken, here the
        // error screen.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorScreenActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("LICENSE_VALIDATION_FAILURE",
                ((ErrorRequestContext) screen.getSerializableExtra("ERROR_REQUEST_CONTEXT")).getErrorCode());
    }

    @Test
    public void killSwitchStopsActivateAndReadCardBeforeTheService() throws Exception {
        // The config is written before the request so the kill switch is read when
        // activateAndReadCard runs.
        Files.write(new File(new File(app.getFilesDir(), "tapandpay"), "config.json").toPath(),
                "{\"kill_switch\": true}".getBytes(StandardCharsets.UTF_8));
        module.executeRequest("activateAndReadCard", payloadMap(), args -> { });

        awaitEvent("METRIC_PUBLISH", "KILL_SWITCH_ENABLED");
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals("KILL_SWITCH_ENABLED",
                ((ErrorRequestContext) screen.getSerializableExtra("ERROR_REQUEST_CONTEXT")).getErrorCode());
        // An empty list of bound connections shows the request stopped before binding SdkService.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
