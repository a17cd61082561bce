package com.amazon.mShop.payment.upi.util;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.mShop.payment.upi.dto.NexusEvent;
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

/**
 * Builds and publishes the Nexus events of the UPI intent handler.
 */
public final class NexusUtil {
    private static final ObjectMapper objectMapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    private static final DateFormat nexusDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    private static final String LOGGING_TAG = NexusUtil.class.getSimpleName();

    private NexusUtil() {
    }

    public static void publishNexusMetric(NexusEvent nexusEvent) {
        if (nexusEvent == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            payload = new JSONObject(objectMapper.writeValueAsString(nexusEvent));
        } catch (JsonProcessingException | JSONException ex) {
            Log.e(LOGGING_TAG, "Exception occurred while creating JsonEvent", ex);
        }
        try {
            ShopKitProvider.getService(Logger.class).log(new JsonEvent("mia.IntentData.4", "apay_in", payload));
        } catch (Exception ex) {
            Log.e(LOGGING_TAG, "Exception occurred while logging JsonEvent", ex);
        }
    }

    /**
     * @param intent      the intent the handler was started with (its scheme and host are kept, not its data)
     * @param useCase     UPIIntent or UPIMandate
     * @param name        the step
     * @param state       OperationStarted / OperationCompleted
     * @param result      Success / Failure / No_Op
     * @param reason      why, or the status the page returned
     * @param stitchingId ties the events of one transaction together
     * @param appSource   the calling app's package
     * @param latency     milliseconds, when the step measures one
     */
    public static NexusEvent getNexusEvent(Intent intent, String useCase, String name, String state, String result, String reason,
                                           String stitchingId, String appSource, String latency) {
        final NexusEvent nexusEvent = new NexusEvent();
        nexusEvent.setTimestamp(nexusDateFormat.format(new Date()));
        nexusEvent.setMessageId(UUID.randomUUID().toString());
        nexusEvent.setPageType("UPIIntentHandler");
        nexusEvent.setPaymentInstrument("UnifiedPaymentsInterface");
        nexusEvent.setOperationSource("Client");
        nexusEvent.setUsecaseName(useCase);
        nexusEvent.setAction(name);
        nexusEvent.setOperationName(state);
        nexusEvent.setResponseStatus(result);
        nexusEvent.setReason(reason);
        nexusEvent.setStitchingId(stitchingId);
        nexusEvent.setApplicationSource(appSource);
        nexusEvent.setOperationLatency(latency);
        final Uri data = intent == null ? null : intent.getData();
        nexusEvent.setIntentScheme(data == null ? "unknown" : data.getScheme());
        nexusEvent.setIntentHost(data == null ? "unknown" : data.getHost());
        return nexusEvent;
    }
}
