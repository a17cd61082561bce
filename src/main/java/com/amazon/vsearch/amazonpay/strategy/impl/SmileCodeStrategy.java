/*
 * Resolves a scanned Smile code the same way as the default strategy. execute Base64-encodes the
 * scanned text in URL-safe form, logs a resolution metric and runs a ResolveScanCodeAdapter off
 * the calling thread. It uses the BackgroundExecution handler when the concurrency weblab is on
 * and a new thread otherwise. The flow object info and ref marker stored by the constructor are
 * passed to the adapter unchanged.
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
 * Sub Class for SmileCode Scan Code Strategy Implementation
 * This class is used when we detect QR Code for Smile Code Scan.
 */
public class SmileCodeStrategy extends ScanCodeStrategy {

    private static final String TAG = "SmileCodeStrategy";

    private FlowObjectInfo mFlowObjectInfo;
    private String mRefMarker;

    /**
     * Constructor for SmileCodeStrategy
     *
     * @param scanType                    - Scan Mode type
     * @param flowCanvasObjectInfo        - Flow Canvas Input
     * @param scanCodeContent             - content for Scan
     * @param amazonPayFSEResultsListener - Results Listener to call callback
     * @param refMarker                   - RefMarker
     */
    public SmileCodeStrategy(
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

    @Override
    public void execute() throws Exception {
        try {
            // The newlines that Android Base64 inserts are removed so the adapter gets one
            // unbroken string; for example "ab?" encodes to "YWI_" because URL_SAFE replaces '/'
            // with '_'.
            String base64EncodedQRCodeData = Base64.encodeToString(mScanCodeContent.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE).replaceAll("\n", "");
            Logger.PMET.logScanAndPayScanCodeResolutionUsingKuberCall();
            ResolveScanCodeAdapter resolveScanCodeAdapter = new ResolveScanCodeAdapter(
                    mFlowObjectInfo, mFlowContentType, base64EncodedQRCodeData, mAmazonPayFSEResultsListener, mRefMarker);
            // The flag is read on every call, so switching it changes the executor for the next
            // scan; either way execute returns before the adapter finishes.
            if (WeblabHandler.getInstance().useConcurrencyFramework()) {
                BackgroundExecution.handler().perform(resolveScanCodeAdapter);
            } else {
                new Thread(resolveScanCodeAdapter).start();
            }
        } catch (Exception e) {
            // Only failures while encoding, constructing or scheduling reach this catch; the
            // original exception stays attached as the cause.
            throw new Exception("SmileScanCodeException" + e.getMessage(), e);
        }
    }

    @Override
    public String getScanCode() {
        return mScanCodeContent;
    }
}
