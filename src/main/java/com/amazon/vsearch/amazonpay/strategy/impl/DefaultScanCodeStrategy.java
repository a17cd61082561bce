/*
 * Starts resolution of a scanned code through a ResolveScanCodeAdapter. execute turns the scanned
 * text into URL-safe Base64, logs a metric and hands the adapter to background work: the shared
 * BackgroundExecution handler when the concurrency weblab flag is on, a fresh thread otherwise.
 * The constructor keeps the flow object info and ref marker that execute later gives to the
 * adapter together with the listener. execute returns before resolution finishes.
 */
package com.amazon.vsearch.amazonpay.strategy.impl;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.vsearch.amazonpay.adapter.ResolveScanCodeAdapter;
import com.amazon.vsearch.amazonpay.core.execution.BackgroundExecution;
import com.amazon.vsearch.amazonpay.helpers.WeblabHandler;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.amazonpay.strategy.ScanCodeStrategy;
import com.flow.android.engine.library.objectinfo.FlowObjectInfo;

import java.nio.charset.StandardCharsets;

/**
 * Sub Class for QR Code Scan Default Strategy Implementation
 * This class resolves the scanned code through ResolveScanCodeAdapter.
 */
public class DefaultScanCodeStrategy extends ScanCodeStrategy {

    private static final String TAG = "DefaultScanCodeStrategy";

    /**
     * Held only so execute can hand it to the resolve adapter; the ref marker below is kept for
     * the same reason.
     */
    private FlowObjectInfo mFlowObjectInfo;
    private String mRefMarker;

    /**
     * Constructor for DefaultScanCodeStrategy
     *
     * @param scanType                    - Scan Mode type
     * @param flowCanvasObjectInfo        - Input FlowObjectInfo
     * @param scanCodeContent             - content Scanned
     * @param amazonPayFSEResultsListener - Results Listener - to call callbacks
     * @param refMarker                   - ref marker
     */
    public DefaultScanCodeStrategy(
            @Nullable final String scanType,
            @NonNull final FlowObjectInfo flowCanvasObjectInfo,
            @NonNull final String scanCodeContent,
            @NonNull final AmazonPayFSEResultsListener amazonPayFSEResultsListener,
            @NonNull final String refMarker
    ) {
        super(
                scanType,
                scanCodeContent,
                null,
                amazonPayFSEResultsListener,
                TAG
        );

        mFlowObjectInfo = flowCanvasObjectInfo;
        mRefMarker = refMarker;
    }

    /**
     * Execute implementation for the Default Scan Code Strategy.
     */
    @Override
    public void execute() throws Exception {
        try {
            // Android Base64 wraps its output in lines and ends it with a newline unless told not
            // to, so the newlines are stripped to leave one token. URL_SAFE swaps '+' and '/' for
            // '-' and '_' and keeps '=' padding, so "ab?" becomes "YWI_".
            String base64EncodedQRCodeData = Base64.encodeToString(mScanCodeContent.getBytes(
                    StandardCharsets.UTF_8), Base64.URL_SAFE).replaceAll("\n", "");
            Logger.PMET.logScanAndPayScanCodeResolutionUsingKuberCall();
            ResolveScanCodeAdapter resolveScanCodeAdapter = new ResolveScanCodeAdapter(
                    mFlowObjectInfo, mFlowContentType, base64EncodedQRCodeData, mAmazonPayFSEResultsListener, mRefMarker);
            if (WeblabHandler.getInstance().useConcurrencyFramework()) {
                // Only scheduling happens inside this try block, so an exception thrown later
                // while the adapter runs on the other thread is not caught or wrapped here.
                BackgroundExecution.handler().perform(resolveScanCodeAdapter);
            } else {
                new Thread(resolveScanCodeAdapter).start();
            }
        } catch (Exception e) {
            // The original exception is kept as the cause, and its message is appended directly
            // after the prefix with no separator.
            throw new Exception("DefaultScanCodeException" + e.getMessage(), e);
        }
    }

    @Override
    public String getScanCode() {
        return mScanCodeContent;
    }
}
