package com.amazon.vsearch.amazonpay.strategy.impl;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.vsearch.amazonpay.R;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.amazonpay.strategy.ScanCodeStrategy;

/**
 * Sub Class for RedirectURL Scan Code Strategy Implementation
 * This class is used when we detect QR Code for Redirection Support.
 */
public class RedirectURLScanCodeStrategy extends ScanCodeStrategy {

    private static final String TAG = "RedirectURLScanCodeStrategy";
    /**
     * This field belongs to each instance and is set by its constructor.
     */
    private AmazonPayFSEResultsListener mAmazonPayFSEResultsListener;

    /**
     * Constructor for RedirectURLScanCodeStrategy
     *
     * @param scanType                    - Scan Mode Type
     * @param scanCodeContent             - Data Scanned
     * @param amazonPayFSEResultsListener - Results listener to call callbacks
     */
    public RedirectURLScanCodeStrategy(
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

        // This reference is what execute tests for null; when it is null, execute does nothing at
        // all, not even logging.
        mAmazonPayFSEResultsListener = amazonPayFSEResultsListener;
    }

    /**
     * Execute implementation for the RedirectURL QR Code Scan.
     * Used to handle HTTPS:// Deeplinks.
     */
    @Override
    public void execute() {
        if (mAmazonPayFSEResultsListener != null) {
            try {
                if (mScanCodeContent.startsWith("https://")) {
                    Logger.PMET.logScanPayHttpsQrCodeDetected();
                    Logger.NEXUS.LogHTTPSURLQRCodeDetected();
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse((mScanCodeContent)));
                    // The listener's boolean result picks the path: true moves on to the fixed
                    // home URL, false shows the redirect error text loaded from the activity's
                    // resources.
                    if (mAmazonPayFSEResultsListener.launchIntentForHttpsQr(intent)) {
                        mAmazonPayFSEResultsListener.navigateToDynamicQRURL("https://www.amazon.in/amazonpay/home");
                    } else {
                        final String errorDialogueText = mAmazonPayFSEResultsListener.getActivityContext().getResources().getString(R.string.mode_amazonpay_Redirect_url_error_text);
                        mAmazonPayFSEResultsListener.showErrorDialogueMessage(errorDialogueText);
                    }
                } else {
                    Logger.PMET.logScanPayHttpQrCodeDetected();
                    Logger.NEXUS.LogHTTPURLQRCodeDetected();
                    final String errorDialogueText = mAmazonPayFSEResultsListener.getActivityContext().getResources().getString(R.string.mode_amazonpay_http_insecure_url_text);
                    mAmazonPayFSEResultsListener.showErrorDialogueMessage(errorDialogueText);
                }
            } catch (Exception e) {
                // Only the exception's simple class name is logged, for example
                // "NullPointerException", not its message; the user sees the same text as after a
                // refused launch.
                Logger.PMET.logScanPayScanCodeException(e.getClass().getSimpleName());
                final String errorDialogueText = mAmazonPayFSEResultsListener.getActivityContext().getResources().getString(R.string.mode_amazonpay_Redirect_url_error_text);
                mAmazonPayFSEResultsListener.showErrorDialogueMessage(errorDialogueText);
            }
        }
    }

    @Override
    public String getScanCode() {
        return mScanCodeContent;
    }
}
