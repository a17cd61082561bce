/*
 * Routes a scanned UPI code to a payment screen, testing in a fixed order: PayUI eligibility,
 * autopay mandate, dynamic QR, P2M, and finally P2P as the fallback. The mandate, P2M and P2P
 * routes each store the QR string in secure storage and navigate to a URL built from the stored
 * result. They use SecureStorageOperation when the concurrency weblab is on, and SecureStorageUtil
 * plus a locally built URL otherwise. Each stage wraps its failures in an exception whose message
 * prefix names that stage.
 */
package com.amazon.vsearch.amazonpay.strategy.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.vsearch.amazonpay.core.storage.securestorage.SecureStorageConfigSet;
import com.amazon.vsearch.amazonpay.core.storage.securestorage.SecureStorageOperation;
import com.amazon.vsearch.amazonpay.downstream.accessor.payui.AP4AndroidClientLibraryAccessor;
import com.amazon.vsearch.amazonpay.dynamicqr.QRCodeManager;
import com.amazon.vsearch.amazonpay.helpers.WeblabHandler;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.amazonpay.strategy.ScanCodeStrategy;
import com.amazon.vsearch.amazonpay.util.SecureStorageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sub Class for UPI Scan Code Strategy Implementation
 * This class is used when we detect QR Code for UPI.
 */
public class UPIScanCodeStrategy extends ScanCodeStrategy {

    private static final String TAG = "UPIScanCodeStrategy";

    /**
     * Unlike the other strategies here, this one passes the caller's flow content type on to the
     * base class instead of null.
     */
    public UPIScanCodeStrategy(
            @Nullable final String scanType,
            @NonNull final String scanCodeContent,
            @Nullable final String flowContentType,
            @NonNull final AmazonPayFSEResultsListener amazonPayFSEResultsListener
    ) {
        super(
                scanType,
                scanCodeContent,
                flowContentType,
                amazonPayFSEResultsListener,
                TAG
        );
    }

    @Override
    public void execute() throws Exception {
        // Read once, so every branch of this call uses the same storage path even if the flag
        // changes meanwhile.
        final boolean useConcurrencyFramework = WeblabHandler.getInstance().useConcurrencyFramework();
        // This try also covers the PayUI eligibility check and redirect, so a failure there is
        // reported with the mandate prefix too.
        try {
            // Check if QR code is eligible for AP4 PayUI Navigation
            if (AP4AndroidClientLibraryAccessor.checkIfEligibleForPayUiNavigation(mScanCodeContent)) {
                // Launch AP4 Android Client Library.
                AP4AndroidClientLibraryAccessor.redirectToPayUIEAP(mScanType, mScanCodeContent, mAmazonPayFSEResultsListener);
                return;
            }

            // Check if QR code Upi Mandate or not
            if (QRCodeManager.isAutopayMandateQRCode(mScanCodeContent)) {
                if (useConcurrencyFramework) {
                    final SecureStorageOperation secureStorageOperation = SecureStorageOperation.forFeature(SecureStorageConfigSet.AUTOPAY_MANDATE)
                            .putQRString(mScanCodeContent, mScanType);
                    final String navigationUrl = secureStorageOperation.getResponse(SecureStorageOperation.ResponseType.NAVIGATION_URL);
                    mAmazonPayFSEResultsListener.navigateToDynamicQRURL(navigationUrl);
                } else {
                    // Store the QR string in Secure Storage, then navigate with its key
                    String qrIdentifierKey = getUniqueIdentifierString("upi_mandate_qr_id");
                    // Legacy path: the URL carries only the key, never the QR content. For a clock
                    // reading of 12345 the key is "upi_mandate_qr_id12345"; this prefix has no
                    // trailing underscore, unlike the P2M and P2P prefixes.
                    SecureStorageUtil.moveQRStringToSecureStorage(qrIdentifierKey, mScanCodeContent, 3600000L,
                            "ap4-longhorn", mScanType);
                    String navigationUrl = getAutopayMandateNavigationURL(qrIdentifierKey);
                    mAmazonPayFSEResultsListener.navigateToDynamicQRURL(navigationUrl);
                }
                // Returning here keeps a mandate code from also being treated as dynamic, P2M or
                // P2P below.
                return;
            }
        } catch (Exception e) {
            throw new Exception("UPIAutopayMandateException" + e.getMessage(), e);
        }

        // Check if QR Code is of Dynamic type and its URL
        if (QRCodeManager.isDynamicQRCode(mScanCodeContent)) {
            // This branch sits outside any try, so exceptions from QRCodeManager here propagate
            // unwrapped.
            String dynamicQRCodeURL = QRCodeManager.getDynamicQRCodeURL(mScanCodeContent);
            // When the URL is empty, the P2M and P2P branches are still skipped because they are
            // else branches of the dynamic test, so execute ends without navigating.
            if (!TextUtils.isEmpty(dynamicQRCodeURL)) {
                // Only here is the navigation result checked. A false return becomes
                // UPIDynamicQRException with no cause, while the other branches ignore the result.
                if (!mAmazonPayFSEResultsListener.navigateToDynamicQRURL(dynamicQRCodeURL)) {
                    throw new Exception("UPIDynamicQRException");
                }
                return;
            }
        }

        // Check for P2M QR code data if present then execute P2M Flow
        else if (QRCodeManager.isP2MQRCode(mScanCodeContent)) {
            try {
                if (useConcurrencyFramework) {
                    final SecureStorageOperation secureStorageOperation = SecureStorageOperation.forFeature(SecureStorageConfigSet.P2M)
                            .putQRString(mScanCodeContent, mScanType);
                    final String navigationUrl = secureStorageOperation.getResponse(SecureStorageOperation.ResponseType.NAVIGATION_URL);
                    mAmazonPayFSEResultsListener.navigateToDynamicQRURL(navigationUrl);
                } else {
                    // Store the QR string in Secure Storage, then navigate with its key
                    String qrIdentifierKey = getUniqueIdentifierString("p2m_qr_id_");
                    // P2M passes "KuberReactNativePaymentsV2" instead of "ap4-longhorn" to the
                    // storage call, but it still navigates with the P2P URL builder.
                    SecureStorageUtil.moveQRStringToSecureStorage(qrIdentifierKey, mScanCodeContent, 3600000L,
                            "KuberReactNativePaymentsV2", mScanType);
                    String navigationUrl = getP2PNavigationURL(qrIdentifierKey);
                    mAmazonPayFSEResultsListener.navigateToDynamicQRURL(navigationUrl);
                }
            } catch (Exception e) {
                throw new Exception("UPIP2MQRException" + e.getMessage(), e);
            }
        } else {
            // If All other cases false i.e it is P2P Scenario then navigate to P2P Flow
            try {
                // These metrics fire before the storage and navigation attempt, so they are logged
                // even when that attempt fails.
                Logger.NEXUS.LogP2PQRCodeDetected();
                Logger.PMET.logScanPayP2PShortCircuited();

                if (useConcurrencyFramework) {
                    final SecureStorageOperation secureStorageOperation = SecureStorageOperation.forFeature(SecureStorageConfigSet.P2P)
                            .putQRString(mScanCodeContent, mScanType);
                    final String navigationUrl = secureStorageOperation.getResponse(SecureStorageOperation.ResponseType.NAVIGATION_URL);
                    mAmazonPayFSEResultsListener.navigateToDynamicQRURL(navigationUrl);
                } else {
                    // Store the QR string in Secure Storage, then navigate with its key
                    String qrIdentifierKey = getUniqueIdentifierString("p2p_qr_id_");
                    SecureStorageUtil.moveQRStringToSecureStorage(qrIdentifierKey, mScanCodeContent, 3600000L,
                            "ap4-longhorn", mScanType);
                    String navigationUrl = getP2PNavigationURL(qrIdentifierKey);
                    mAmazonPayFSEResultsListener.navigateToDynamicQRURL(navigationUrl);
                }
            } catch (Exception e) {
                throw new Exception("UPIP2PQRException" + e.getMessage(), e);
            }
        }
    }

    @Override
    public String getScanCode() {
        return mScanCodeContent;
    }

    /**
     * Navigation URL for customer P2P navigation.
     */
    private static String getP2PNavigationURL(@NonNull final String qrIdentifierKey) throws UnsupportedEncodingException {
        // The timestamp comes from its own clock read, so it can differ from the millisecond
        // suffix in the key. A key made of letters, digits and underscores passes through URL
        // encoding unchanged.
        return "https://www.amazon.com/apay/v2/money-transfer/scan-pay?ingressType=ScanAndPay&transactionType=PAY&ingressNavigationTimeStamp="
                + System.currentTimeMillis() +
                "&qrIdentifiedKey=" + URLEncoder.encode(qrIdentifierKey, StandardCharsets.UTF_8.toString());
    }

    /**
     * Navigation URL for customer Autopay Mandate navigation.
     *
     * @param qrKey - Key for QR info present in Secure Storage.
     */
    private static String getAutopayMandateNavigationURL(@NonNull final String qrKey) throws UnsupportedEncodingException {
        // Unlike the P2P URL, this one carries no timestamp and uses a different host.
        return "https://www.amazon.in/apay/upi-mandates/create?ingressType=QR&transactionType=QR_MANDATE&upiMandateIdentifierKey="
                + URLEncoder.encode(qrKey, StandardCharsets.UTF_8.toString());
    }

    /**
     * Two calls with the same prefix in the same millisecond return the same key.
     */
    private static String getUniqueIdentifierString(final String prefix) {
        return prefix + System.currentTimeMillis();
    }
}
