/*
 * Forwards JSON-serialized metric events to the MLS logger. The caller passes a JSONObject that
 * must contain "schemaId" and "producerId" strings. These two values plus the whole object are
 * wrapped in a JsonEvent and logged. A malformed event is reported and logged, not thrown, so
 * callers never see a JSONException.
 */
package com.amazon.atvin.sambha.metrics;

import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.amazon.mls.api.LoggingApi;
import com.amazon.mls.api.events.json.JsonEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public final class NexusMetricsEmitter {
    private static final String TAG = LogUtil.makeLogTag(NexusMetricsEmitter.class);

    @Inject
    public NexusMetricsEmitter() {
    }

    public void recordNexusMetricEvent(JSONObject serializedEvent) {
        try {
            // getString throws JSONException when either key is missing, which sends control to
            // the catch block and skips logging.
            final JsonEvent event = new JsonEvent(serializedEvent.getString("schemaId"), serializedEvent.getString("producerId"), serializedEvent);

            LoggingApi.getLogger().log(event);
        } catch (JSONException e) {
            // The crash helper is only used when an instance exists; the error log line below runs
            // either way.
            if (CrashDetectionHelper.getInstance() != null) {
                CrashDetectionHelper.getInstance().caughtException(e);
            }
            LogUtil.loge(TAG, "Error while recording nexus metric event", e);
        }
    }
}
