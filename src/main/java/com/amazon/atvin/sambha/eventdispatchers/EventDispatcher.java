package com.amazon.atvin.sambha.eventdispatchers;

import com.amazon.atvin.sambha.dagger.AppComponentProvider;
import com.amazon.atvin.sambha.metrics.MetricsEmitter;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.json.JSONException;
import org.json.JSONObject;

import com.amazon.mobile.ssnap.util.ReadableJSONConverters;

/**
 * Sends the player's events to script, on the emitter the script listens to, and records the
 * player's counters. Each event reaches script as {eventName, eventData}.
 */
public class EventDispatcher {
    private static ReactApplicationContext sReactContext;

    /**
     * The React context events go to; set when the player's elements are given to a feature.
     */
    public static synchronized void setReactContext(ReactApplicationContext reactContext) {
        sReactContext = reactContext;
    }

    public static void sendEvent(String emitterName, String groupId, String schemaId, String eventName,
                                 JSONObject eventData) throws JSONException {
        ReactApplicationContext reactContext;
        synchronized (EventDispatcher.class) {
            reactContext = sReactContext;
        }
        if (reactContext == null || !reactContext.hasActiveCatalystInstance()) {
            throw new IllegalStateException("No script to send " + eventName + " to");
        }
        WritableMap event = ReadableJSONConverters.toWritableMap(
                new JSONObject().put("eventName", eventName).put("eventData", eventData));
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(emitterName, event);
    }

    /**
     * Records a counter of the metric group and schema: 1 when the step failed, 0 when it did not.
     */
    public static void recordCounter(String groupId, String schemaId, String metricName, boolean failed) {
        if (AppComponentProvider.getAppComponent() == null) {
            return;
        }
        MetricsEmitter metricsEmitter = AppComponentProvider.getAppComponent().getMetricsEmitter();
        // The emitter's event is made from these two slots as (group id, schema id).
        metricsEmitter.recordCounter(metricName, failed ? 1 : 0, groupId, schemaId);
    }
}
