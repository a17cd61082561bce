/*
 * Carries the fields of one error event and turns them into a flat JSON object. Lombok @Value
 * makes each field private and final with a getter, and @Builder supplies the way to build it.
 */
package com.amazon.mshop.f3.storefinder.models;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class F3SNexusErrorEvent {
    String eventName;
    String errorMessage;
    String schemaId;
    String producerId;
    String marketplaceId;
    String platformType;
    String os;
    String appVersion;
    String errorContext;
    String buildType;
    String customerId;
    String sessionId;

    /**
     * Copies all twelve fields under keys equal to their names. Calling put with a null value
     * drops the key, so any field left unset in the builder is absent from the JSON.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject metricsEvent = new JSONObject();
        metricsEvent.put("eventName", eventName);
        metricsEvent.put("errorMessage", errorMessage);
        metricsEvent.put("schemaId", schemaId);
        metricsEvent.put("producerId", producerId);
        metricsEvent.put("marketplaceId", marketplaceId);
        metricsEvent.put("platformType", platformType);
        metricsEvent.put("os", os);
        metricsEvent.put("appVersion", appVersion);
        metricsEvent.put("errorContext", errorContext);
        metricsEvent.put("buildType", buildType);
        metricsEvent.put("customerId", customerId);
        metricsEvent.put("sessionId", sessionId);

        return metricsEvent;
    }
}
