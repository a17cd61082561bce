/*
 * Turns one telemetry object into a JSON event under a fixed schema and producer id, and hands it
 * to the logger service. When no logger is registered, nothing is sent. Values that may be null
 * are written with String.valueOf, so a missing request URL, browser or cancellation appears as
 * the text null, and a missing decision appears as NONE.
 */
package com.amazon.mShop.deeplink.metrics;

import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.mls.api.loggers.Logger;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a link's telemetry to the app's event logger.
 */
public class DeepLinkMLSEventEmitter implements DeepLinkTelemetryEmitter {
    static final String SCHEMA_ID = "mshop.DeepLink.1";
    static final String PRODUCER_ID = "mshop-deeplink";
    private final String mDeepLinkId;

    public DeepLinkMLSEventEmitter(String deepLinkId) {
        mDeepLinkId = deepLinkId;
    }

    @Override
    public void emit(DeepLinkTelemetry telemetry) {
        final Logger logger = ShopKitProvider.getServiceOrNull(Logger.class);
        if (logger == null) {
            return;
        }
        try {
            final JSONObject event = new JSONObject()
                    .put("deepLinkId", mDeepLinkId)
                    .put("requestUrl", String.valueOf(telemetry.getRequestUrl()))
                    .put("clientPreloaded", telemetry.isClientPreloaded())
                    .put("outcome", telemetry.getDeepLinkResult() == null ? "NONE" : telemetry.getDeepLinkResult().getOutcome().name())
                    .put("openedBrowser", String.valueOf(telemetry.getOpenedBrowser()))
                    .put("cancelled", String.valueOf(telemetry.getCancellationReason()));
            // Each timed step becomes its own top-level key named after its metric, for example
            // TotalLatency mapped to elapsed milliseconds. A duration key equal to one of the
            // fixed keys above would replace that value.
            for (Map.Entry<String, Long> duration : telemetry.getDurations().entrySet()) {
                event.put(duration.getKey(), duration.getValue());
            }
            logger.log(new JsonEvent(SCHEMA_ID, PRODUCER_ID, event));
        } catch (JSONException e) {
            // Turned into an unchecked exception because the emitter interface declares none. It
            // reaches whoever called DeepLinkTelemetry.emit.
            throw new IllegalStateException(e);
        }
    }
}
