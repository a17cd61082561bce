package com.amazon.mShop.loggingframework.api;

import java.util.Map;

/**
 * Operational log of the app: a message with a tag, a level and its data.
 */
public interface MLFLogger {
    void record(String message, String tag, MLFLogLevel level, Map<String, String> data);

    enum MLFLogLevel {
        CRITICAL,
        NON_CRITICAL
    }
}
