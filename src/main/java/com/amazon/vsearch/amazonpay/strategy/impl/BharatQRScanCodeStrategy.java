package com.amazon.vsearch.amazonpay.strategy.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.vsearch.amazonpay.core.storage.securestorage.SecureStorageConfigSet;
import com.amazon.vsearch.amazonpay.core.storage.securestorage.SecureStorageOperation;
import com.amazon.vsearch.amazonpay.downstream.accessor.payui.AP4AndroidClientLibraryAccessor;
import com.amazon.vsearch.amazonpay.helpers.WeblabHandler;
import com.amazon.vsearch.amazonpay.logging.NexusLogger;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.amazonpay.strategy.ScanCodeStrategy;
import com.amazon.vsearch.amazonpay.util.SecureStorageUtil;
import com.amazon.vsearch.amazonpay.util.UrlRedirectionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sub Class for BharatQR Scan Code Strategy Implementation
 * This class is used when we detect QR Code for Bharat QR.
 */
public class BharatQRScanCodeStrategy extends ScanCodeStrategy {

    private static final String TAG = "BharatQRScanCodeStrategy";

    /**
     * Constructor for BharatQRScanCodeStrategy
     *
     * @param scanType                    - Scan Mode type
     * @param scanCodeContent             - Scanned code content
     * @param amazonPayFSEResultsListener - Results Listener - to call callbacks
     */
    public BharatQRScanCodeStrategy(
            @Nullable final String scanType,
            @NonNull final String scanCodeContent,
            @NonNull final AmazonPayFSEResultsListener amazonPayFSEResultsListener
    ) {
        super(
                scanType,
                scanCodeContent,
                null,
                amazonPayFSEResultsListener,
                TAG
        );
    }

    /**
     * Execute flow for Bharat QR Scan.
     * Used for handling functional implementation for Bharat QR Scan
     */
    @Override
    public void execute() throws Exception {
        // Any failure, including one from the eligibility check, is rethrown with
        // "BharatQRException" placed directly before the original message, with no separator. The
        // original exception is kept as the cause.
        try {
            // Check if QR code is eligible for AP4 PayUI Navigation
            if (AP4AndroidClientLibraryAccessor.checkIfEligibleForPayUiNavigation(mScanCodeContent)) {
                // Launch AP4 Android Client Library.
                AP4AndroidClientLibraryAccessor.redirectToPayUIEAP(mScanType, mScanCodeContent, mAmazonPayFSEResultsListener);
                // Codes eligible for PayUI go only there, so the storage and navigation below are
                // skipped.
                return;
            }
            // Both branches store the scanned string and navigate with the result. The flag only
            // decides which storage path produces the navigation URL.
            if (WeblabHandler.getInstance().useConcurrencyFramework()) {
                final SecureStorageOperation secureStorageOperation = SecureStorageOperation.forFeature(SecureStorageConfigSet.BHARAT_QR)
                        .putQRString(mScanCodeContent, mScanType);
                final String navigationUrl = secureStorageOperation.getResponse(SecureStorageOperation.ResponseType.NAVIGATION_URL);
                mAmazonPayFSEResultsListener.navigateToDynamicQRURL(navigationUrl);
            } else {
                // Store the QR string in Secure Storage, then navigate with its key
                String qrIdentifierKey = getUniqueIdentifierString("bharat_qr_id_");
                // The URL built next carries only the key, not the QR content, so the string must
                // be stored under that key before navigating.
                SecureStorageUtil.moveQRStringToSecureStorage(qrIdentifierKey, mScanCodeContent, 3600000L,
                        "ap4-longhorn", mScanType);
                String navigationUrl = getP2PNavigationURL(qrIdentifierKey);
                mAmazonPayFSEResultsListener.navigateToDynamicQRURL(navigationUrl);
            }

        } catch (Exception e) {
            throw new Exception("BharatQRException" + e.getMessage(), e);
        }

    }

    /**
     * This returns the raw scanned content, not the encoded form.
     */
    @Override
    public String getScanCode() {
        return mScanCodeContent;
    }

    /**
     * The key is the prefix followed by the current time in milliseconds, e.g. "bharat_qr_id_" and
     * 12345 give "bharat_qr_id_12345". Two calls in the same millisecond produce the same key.
     */
    private static String getUniqueIdentifierString(final String prefix) {
        return prefix + System.currentTimeMillis();
    }

    /**
     * Navigation URL for customer P2P navigation.
     */
    private static String getP2PNavigationURL(@NonNull final String qrIdentifierKey) throws UnsupportedEncodingException {
        // Append the stitching id when the new Nexus schema is enabled
        if (WeblabHandler.getInstance().isNewNexusSchemaWeblabEnabled()) {
            // This builds the same base URL as the other branch, with a fresh timestamp, and then
            // appends stitchingId through appendQueryParameter.
            return UrlRedirectionUtil.appendQueryParameter(
                    "https://www.amazon.com/apay/v2/money-transfer/scan-pay?ingressType=ScanAndPay&transactionType=PAY&ingressNavigationTimeStamp="
                            + System.currentTimeMillis() +
                            "&qrIdentifiedKey=" + URLEncoder.encode(qrIdentifierKey, StandardCharsets.UTF_8.toString()),
                    "stitchingId", NexusLogger.instance().getStitchingId()
            );
        } else {
            // The key is URL-encoded as UTF-8 and sent in the parameter named qrIdentifiedKey.
            return "https://www.amazon.com/apay/v2/money-transfer/scan-pay?ingressType=ScanAndPay&transactionType=PAY&ingressNavigationTimeStamp="
                    + System.currentTimeMillis() +
                    "&qrIdentifiedKey=" + URLEncoder.encode(qrIdentifierKey, StandardCharsets.UTF_8.toString());
        }
    }
}
