/*
 * Builds and publishes client telemetry events for a UPI intent flow. getNexusEvent starts from
 * getBaseNexusEvent, which stamps a timestamp and random message id and fills every other field
 * with a placeholder or fixed value, then sets the caller's four fields. publishNexusMetric
 * serializes the event with Jackson, converts it to an org.json object, wraps it in a JsonEvent
 * and hands it to the Logger service. Failures in serializing or logging are written to Logcat and
 * never thrown to callers. The static mapper and date format are shared by all threads.
 */
package com.amazon.mShop.android.mash.util;

import android.util.Log;

import com.amazon.mShop.android.mash.dto.NexusEvent;
import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.mls.api.loggers.Logger;
import com.amazon.platform.service.ShopKitProvider;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NexusUtil {
    /**
     * Field visibility ANY lets Jackson serialize every NexusEvent field, private ones included,
     * even without getters.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    /**
     * SimpleDateFormat is not thread-safe, so each use locks on this instance; the pattern gives
     * millisecond precision and a numeric zone offset such as +0000.
     */
    private static final DateFormat nexusDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    private static final String LOGGING_TAG = NexusUtil.class.getSimpleName();

    public static void publishNexusMetric(NexusEvent nexusEvent) {
        // A null event is dropped silently, with nothing logged.
        if (nexusEvent != null) {
            logJsonEvent(getJsonEvent(nexusEvent));
        }
    }

    private static JsonEvent getJsonEvent(NexusEvent nexusEvent) {
        // Starts empty so that if serializing or parsing fails, the event is still published, with
        // an empty payload.
        JSONObject nexusJsonEvent = new JSONObject();
        try {
            // The round trip through a string is needed because JsonEvent takes an org.json
            // JSONObject, not a Jackson tree.
            String jsonEvent = objectMapper.writeValueAsString(nexusEvent);
            nexusJsonEvent = new JSONObject(jsonEvent);
        } catch (JsonProcessingException | JSONException ex) {
            Log.e(LOGGING_TAG, "Exception occurred while creating JsonEvent", ex);
        }

        // Both identifier strings are fixed, so every event published here goes out under the same
        // pair whatever its action.
        return new JsonEvent("mia.IntentData.4", "apay_in", nexusJsonEvent);
    }

    private static void logJsonEvent(JsonEvent eventName) {
        // The logger is looked up on each call, and any exception from log is caught so publishing
        // a metric cannot break the caller.
        Logger logger = ShopKitProvider.getService(Logger.class);
        try {
            logger.log(eventName);
        } catch(Exception ex) {
            Log.e(LOGGING_TAG, "Exception occurred while logging JsonEvent", ex);
        }
    }

    /**
     * Get the base NexusEvent
     * @return - NexusEvent
     */
    private static NexusEvent getBaseNexusEvent() {
        NexusEvent nexusEvent = new NexusEvent();
        synchronized (nexusDateFormat) {
            nexusEvent.setTimestamp(nexusDateFormat.format(new Date()));
        }
        // A fresh random UUID per event gives each message its own id.
        nexusEvent.setMessageId(UUID.randomUUID().toString());
        // Unknown fields get the string "unknown" so each key carries a value; only payment
        // instrument, page type, operation source, source type and the debug flag get real fixed
        // values.
        nexusEvent.setRequestId("unknown");
        nexusEvent.setMerchantVPA("unknown");
        nexusEvent.setMerchantId("unknown");
        nexusEvent.setMerchantName("unknown");
        nexusEvent.setMerchantType("unknown");
        nexusEvent.setSubMerchantName("unknown");
        nexusEvent.setCustomerId("unknown");
        nexusEvent.setTransactionId("unknown");
        nexusEvent.setTransactionReferenceId("unknown");
        nexusEvent.setPaymentInstrument("UnifiedPaymentsInterface");
        nexusEvent.setPaymentInstrumentIssuer("unknown");
        nexusEvent.setPaymentInstrumentIssuingNetwork("unknown");
        nexusEvent.setPageType("UPIIntentHandler");
        nexusEvent.setOperationSource("Client");
        nexusEvent.setOperationSourceType("Native");
        nexusEvent.setNetworkType("unknown");
        nexusEvent.setDeviceModel("unknown");
        nexusEvent.setDeviceManufacturer("unknown");
        nexusEvent.setIsDeviceRooted("unknown");
        // This yields the string "false", not a boolean.
        nexusEvent.setIsDebugApp(String.valueOf(false));
        nexusEvent.setAdditionalField1("unknown");
        nexusEvent.setAdditionalField2("unknown");
        nexusEvent.setAdditionalField3("unknown");
        nexusEvent.setMerchantCategoryCode("unknown");
        nexusEvent.setTransactionAmount("unknown");
        nexusEvent.setTransactionCurrency("unknown");
        nexusEvent.setUsecaseName("unknown");
        nexusEvent.setClientURL("unknown");
        nexusEvent.setApplicationSource("unknown");
        nexusEvent.setOperationLatency("unknown");
        nexusEvent.setResponseCode("unknown");

        return nexusEvent;
    }

    /**
     * Public method to get the nexus event
     * @param action - action
     * @param operationName - Operation name
     * @param responseStatus - response status string
     * @param stitchingId - stitching id
     * @return - NexusEvent
     */
    public static NexusEvent getNexusEvent(final String action, final String operationName, final String responseStatus, final String stitchingId) {
        // Action, status, stitching id and operation name are not set by the base, so they are
        // only set here.
        NexusEvent nexusEvent = getBaseNexusEvent();
        nexusEvent.setAction(action);
        nexusEvent.setResponseStatus(responseStatus);
        nexusEvent.setStitchingId(stitchingId);
        nexusEvent.setOperationName(operationName);
        return nexusEvent;
    }
}
