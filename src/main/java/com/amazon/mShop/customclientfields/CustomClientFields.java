package com.amazon.mShop.customclientfields;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP header fields of the next service call: the client operation, its request id and
 * whether the id is reused from an earlier call. They are taken by that call.
 */
public final class CustomClientFields {

    public static final String OPERATION_HEADER = "x-amz-client-operation";
    public static final String REQUEST_ID_HEADER = "x-amz-rid";
    public static final String REQUEST_ID_REUSED_HEADER = "x-amz-rid-reused";

    private static final String ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> headerFields = new HashMap<String, String>();

    private CustomClientFields() {
    }

    public static synchronized void setCustomHeaderFields(String operation, boolean reuseRequestId, String requestId) {
        headerFields.clear();
        headerFields.put(OPERATION_HEADER, operation);
        headerFields.put(REQUEST_ID_REUSED_HEADER, String.valueOf(reuseRequestId));
        if (requestId != null) {
            headerFields.put(REQUEST_ID_HEADER, requestId);
        }
    }

    /**
     * Returns a new request id of 20 upper-case letters and digits.
     */
    public static String getAmazonRequestId() {
        final StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARACTERS.charAt(RANDOM.nextInt(ID_CHARACTERS.length())));
        }
        return id.toString();
    }

    /**
     * Returns the fields set for the next call and clears them.
     */
    public static synchronized Map<String, String> takeHeaderFields() {
        final Map<String, String> fields = new HashMap<String, String>(headerFields);
        headerFields.clear();
        return fields;
    }
}
