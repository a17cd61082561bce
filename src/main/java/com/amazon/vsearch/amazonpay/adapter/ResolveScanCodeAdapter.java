/*
 * Wraps a code-resolve request as a Runnable so that an executor can run it. It keeps the scan's
 * object info, content type, encoded content, listener and ref marker. On run it builds a gateway
 * accessor runnable from them and runs it on the same thread.
 */
package com.amazon.vsearch.amazonpay.adapter;

import com.amazon.vsearch.amazonpay.downstream.accessor.KCG.KuberCustomerGatewayAccessorRunnable;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.flow.android.engine.library.objectinfo.FlowObjectInfo;

/**
 * Resolves a scanned code (base64url text) with the code-resolve service.
 */
public class ResolveScanCodeAdapter implements Runnable {
    private final FlowObjectInfo flowObjectInfo;
    private final String flowContentType;
    private final String base64EncodedContent;
    private final AmazonPayFSEResultsListener listener;
    private final String refMarker;

    public ResolveScanCodeAdapter(FlowObjectInfo flowObjectInfo, String flowContentType, String base64EncodedContent,
            AmazonPayFSEResultsListener listener, String refMarker) {
        this.flowObjectInfo = flowObjectInfo;
        this.flowContentType = flowContentType;
        this.base64EncodedContent = base64EncodedContent;
        this.listener = listener;
        this.refMarker = refMarker;
    }

    @Override
    public void run() {
        // A new accessor is built on every run and run synchronously, so this method returns only
        // when the accessor's run returns. Results go to the listener passed to the constructor.
        new KuberCustomerGatewayAccessorRunnable(flowObjectInfo, flowContentType, base64EncodedContent, listener, refMarker)
                .run();
    }
}
