/*
 * Holds one scan: the detector's FlowObjectInfo, the raw scanned text, the resolve service's
 * response and a resolved flag, each set once in the constructor. Nothing here rejects a null
 * response, and AmazonPayResultsListener checks for null before reading a redirect URL or error
 * message.
 */
package com.amazon.vsearch.amazonpay.model;

import com.amazon.vsearch.amazonpay.results.A9VSKuberResponse;
import com.flow.android.engine.library.objectinfo.FlowObjectInfo;

/**
 * A resolved code: what was scanned and what the resolve service answered.
 */
public class A9VSAmazonPayResult {
    private final FlowObjectInfo flowObjectInfo;
    private final A9VSKuberResponse a9VSKuberResponse;
    private final String rawContent;
    /**
     * Passed in separately, and nothing here ties it to whether a response is present.
     */
    private final boolean isResolved;

    public A9VSAmazonPayResult(FlowObjectInfo flowObjectInfo, A9VSKuberResponse a9VSKuberResponse, String rawContent,
            boolean isResolved) {
        this.flowObjectInfo = flowObjectInfo;
        this.a9VSKuberResponse = a9VSKuberResponse;
        this.rawContent = rawContent;
        this.isResolved = isResolved;
    }

    public FlowObjectInfo getFlowObjectInfo() {
        return flowObjectInfo;
    }

    public A9VSKuberResponse getA9VSKuberResponse() {
        return a9VSKuberResponse;
    }

    public String getRawContent() {
        return rawContent;
    }

    public boolean isResolved() {
        return isResolved;
    }
}
