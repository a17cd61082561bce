/*
 * Holds an immutable error record: a producer id, an error type and a detail map. The map is
 * copied in insertion order when the record is built, so later changes to the caller's map don't
 * show through. Flags such as isMainFrame are parsed from the string details when read.
 */
package com.amazon.mobile.error.log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An error the app reports: who produced it and its details as named values.
 */
public class AppError {
    private final String mProducerId;
    private final String mErrorType;
    private final Map<String, String> mDetails;

    protected AppError(String producerId, String errorType, Map<String, String> details) {
        mProducerId = producerId;
        mErrorType = errorType;
        mDetails = Collections.unmodifiableMap(new LinkedHashMap<>(details));
    }

    public String getProducerId() {
        return mProducerId;
    }

    public String getErrorType() {
        return mErrorType;
    }

    public Map<String, String> getDetails() {
        return mDetails;
    }

    public boolean isMainFrame() {
        // A missing key, or any value other than "true" in any case, reads as false.
        return Boolean.parseBoolean(mDetails.get("isMainFrame"));
    }

    @Override
    public String toString() {
        return mErrorType + mDetails;
    }
}
