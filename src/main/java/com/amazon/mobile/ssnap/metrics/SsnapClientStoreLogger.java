package com.amazon.mobile.ssnap.metrics;

/**
 * Operational log of the client store's metrics recording.
 */
public class SsnapClientStoreLogger extends SsnapLogger {
}
