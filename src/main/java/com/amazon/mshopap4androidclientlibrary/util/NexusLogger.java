/*
 * Builds AP4NexusSchema events for AP4 operations and hands them to the logger from
 * NexusLoggerProvider. Callers either pass typed Ingress and UseCase values with a stitching id,
 * or pass a map parsed from a URL fragment, from which useCase, ingress and stitchingId are read
 * by key. Each public method fills a builder with its own subset of fields. Each one ends in one
 * of the two logNexusEvent overloads, which set ingress and use case name on the schema, convert
 * it to a JsonEvent and log it.
 */
package com.amazon.mshopap4androidclientlibrary.util;

import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.mshopap4androidclientlibrary.model.Ingress;
import com.amazon.mshopap4androidclientlibrary.model.UseCase;
import com.amazon.mshopap4androidclientlibrary.model.nexus.AP4NexusSchema;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ActionType;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ResponseStatus;
import com.amazon.mshopap4androidclientlibrary.provider.NexusLoggerProvider;

import java.util.Map;

public class NexusLogger {

    /**
     * The full form fills latency and response fields plus three free-form slots; NetworkUtil puts
     * CDN name and IP addresses in userAgent and the custom attributes. Fields not set here, such
     * as errorStackTrace, keep the builder's default.
     */
    public static void publishLatencyMetrics(Ingress ingress, UseCase useCase, String stitchingId,String actionName, ActionType actionType, long latency, ResponseStatus responseStatus, String responseMessage, String responseCode,
                                             String userAgent,
                                             String customAttribute1,
                                             String customAttribute2) {
        AP4NexusSchema ap4NexusSchema = AP4NexusSchema.builder()
                .actionName(actionName)
                .actionType(actionType)
                .latencyFromStartOfOperation(latency)
                .responseStatus(responseStatus)
                .responseMessage(responseMessage)
                .responseCode(responseCode)
                .stitchingId(stitchingId)
                .userAgent(userAgent)
                .customAttribute1(customAttribute1)
                .customAttribute2(customAttribute2)
                .build();
        logNexusEvent(ingress, useCase, ap4NexusSchema);
    }

    public static void publishLatencyMetrics(Ingress ingress, UseCase useCase, String stitchingId,
                                             String actionName, ActionType actionType, long latency,
                                             ResponseStatus responseStatus, String responseMessage, String responseCode) {
        // The short form passes null for userAgent and both custom attributes.
        publishLatencyMetrics(ingress, useCase, stitchingId, actionName, actionType, latency, responseStatus, responseMessage, responseCode, null, null, null);
    }

    /**
     * Sets no latency, message or stack trace. NetworkUtil uses it to mark the start of an
     * operation with API_CALL_START.
     */
    public static void recordEvent(Ingress ingress, UseCase useCase, String stitchingId,String actionName, ActionType actionType, ResponseStatus responseStatus) {
        AP4NexusSchema ap4NexusSchema = AP4NexusSchema.builder()
                .actionName(actionName)
                .actionType(actionType)
                .responseStatus(responseStatus)
                .stitchingId(stitchingId)
                .build();
        logNexusEvent(ingress, useCase, ap4NexusSchema);
    }

    /**
     * errorStackTrace holds whatever text the caller passes. The callers shown pass an exception
     * message there and leave responseMessage null.
     */
    public static void recordException(Ingress ingress, UseCase useCase, String stitchingId,String actionName, ActionType actionType, ResponseStatus responseStatus, String responseMessage, String errorStackTrace) {
        AP4NexusSchema ap4NexusSchema = AP4NexusSchema.builder()
                .actionName(actionName)
                .actionType(actionType)
                .errorStackTrace(errorStackTrace)
                .responseStatus(responseStatus)
                .responseMessage(responseMessage)
                .stitchingId(stitchingId)
                .build();
        logNexusEvent(ingress, useCase, ap4NexusSchema);
    }

    private static void updateNexusEvent(Ingress ingress, UseCase useCase, AP4NexusSchema ap4NexusSchema) {
        // A null Ingress or UseCase becomes a null field rather than the text of toString.
        ap4NexusSchema.setIngress(ingress != null ? ingress.toString() : null);
        ap4NexusSchema.setUseCaseName(useCase != null ? useCase.toString() : null);
    }

    private static void updateNexusEvent(String ingress, String useCase, AP4NexusSchema ap4NexusSchema) {
        // Copies the strings unchanged, overwriting any value the builder already set.
        ap4NexusSchema.setIngress(ingress);
        ap4NexusSchema.setUseCaseName(useCase);
    }

    private static void logNexusEvent(Ingress ingress, UseCase useCase, AP4NexusSchema ap4NexusSchema) {
        // The schema is changed in place before conversion, so this update must come before
        // getNexusJsonEvent reads it.
        updateNexusEvent(ingress, useCase, ap4NexusSchema);
        JsonEvent jsonEvent = NexusLoggerProvider.getNexusJsonEvent(ap4NexusSchema);
        NexusLoggerProvider.getLogger().log(jsonEvent);
    }

    private static void logNexusEvent(String ingress, String useCase, AP4NexusSchema ap4NexusSchema) {
        // Same order as the typed overload: update the schema first, then convert and log.
        updateNexusEvent(ingress, useCase, ap4NexusSchema);
        JsonEvent jsonEvent = NexusLoggerProvider.getNexusJsonEvent(ap4NexusSchema);
        NexusLoggerProvider.getLogger().log(jsonEvent);
    }

    /**
     * method to prepare event and call to log
     *
     * @param actionTypeName actionName in the event
     * @param responseStatus responseStatus of the operation in the event
     */
    public static void logNexusEventFromHashParamMap(Map<String, String> parsedHashParams, String actionTypeName, ActionType actionType, ResponseStatus responseStatus) {
        // Missing keys read as null. An empty map, such as the one left when fragment parsing
        // failed, logs an event with null ingress, use case and stitching id.
        String useCase = parsedHashParams.get("useCase");
        String ingress = parsedHashParams.get("ingress");
        String stitchingId = parsedHashParams.get("stitchingId");

        // ingress and useCaseName are set here and again, with the same values, by the String
        // logNexusEvent, so the event is the same either way.
        AP4NexusSchema ap4NexusSchema = AP4NexusSchema.builder()
                .ingress(ingress)
                .useCaseName(useCase)
                .actionName(actionTypeName)
                .actionType(actionType)
                .responseStatus(responseStatus)
                .stitchingId(stitchingId)
                .build();
        logNexusEvent(ingress, useCase, ap4NexusSchema);
    }

    /**
     * method to prepare event and call to log
     *
     * @param actionTypeName actionName in the event
     * @param responseStatus responseStatus of the operation in the event
     * @param responseMessage responseMessage of the operation in the event
     * @param errorStackTrace errorStackTrace of the operation in the event
     */
    public static void logNexusExceptionFromHashParamMap(Map<String, String> parsedHashParams, String actionTypeName, ActionType actionType, ResponseStatus responseStatus, String responseMessage, String errorStackTrace) {
        // Reads the same three keys as logNexusEventFromHashParamMap and adds responseMessage and
        // errorStackTrace. PayUIEAPURLInterceptor passes the exception message as errorStackTrace.
        String useCase = parsedHashParams.get("useCase");
        String ingress = parsedHashParams.get("ingress");
        String stitchingId = parsedHashParams.get("stitchingId");

        AP4NexusSchema ap4NexusSchema = AP4NexusSchema.builder()
                .ingress(ingress)
                .useCaseName(useCase)
                .actionName(actionTypeName)
                .actionType(actionType)
                .errorStackTrace(errorStackTrace)
                .responseStatus(responseStatus)
                .responseMessage(responseMessage)
                .stitchingId(stitchingId)
                .build();
        logNexusEvent(ingress, useCase, ap4NexusSchema);
    }

    /**
     * method to prepare event and call to log
     *
     * @param actionTypeName actionName in the event
     * @param responseStatus responseStatus of the operation in the event
     * @param latency latency represents the time difference from the start time of the operation to end time of the operation
     */
    public static void logNexusEventFromHashParamMapWithTime(Map<String, String> parsedHashParams, String actionTypeName, ActionType actionType, ResponseStatus responseStatus, long latency) {
        String useCase = parsedHashParams.get("useCase");
        String ingress = parsedHashParams.get("ingress");
        String stitchingId = parsedHashParams.get("stitchingId");

        // latency is stored exactly as given; the caller computes it. For example, an end of 2500
        // ms minus a start of 2000 ms gives 500.
        AP4NexusSchema ap4NexusSchema = AP4NexusSchema.builder()
                .ingress(ingress)
                .useCaseName(useCase)
                .actionName(actionTypeName)
                .actionType(actionType)
                .responseStatus(responseStatus)
                .stitchingId(stitchingId)
                .latencyFromStartOfOperation(latency)
                .build();
        // Goes through the String overload, so the map values reach the event without any
        // conversion.
        logNexusEvent(ingress, useCase, ap4NexusSchema);
    }

}
