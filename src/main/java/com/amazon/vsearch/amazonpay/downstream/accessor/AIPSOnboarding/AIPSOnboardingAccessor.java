package com.amazon.vsearch.amazonpay.downstream.accessor.AIPSOnboarding;

import android.net.Uri;
import android.util.Base64;

import com.amazon.vsearch.amazonpay.dynamicqr.QRCodeManager;
import com.amazon.vsearch.amazonpay.helpers.A9VSAmazonPayConstants;

import java.nio.charset.StandardCharsets;

/**
 * UPI Circle onboarding: a member scans the primary user's UPI QR, and the onboarding page gets
 * the QR (base64url) and the scan source.
 */
public final class AIPSOnboardingAccessor {
    private AIPSOnboardingAccessor() {
    }

    public static boolean checkIfEligibleForUPICircleNavigation(String qr) {
        return QRCodeManager.doesQRStringStartsWithUPIIntent(qr) && !QRCodeManager.isAutopayMandateQRCode(qr);
    }

    public static String buildRedirectionURL(String qr, String scanSource) {
        String encoded = Base64.encodeToString(qr.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        return new Uri.Builder().scheme("https").authority(A9VSAmazonPayConstants.UPI_FRONTEND_VIP)
                .appendPath("upi").appendPath("circle").appendPath("onboarding")
                .appendQueryParameter("qr", encoded)
                .appendQueryParameter("scan_source", scanSource)
                .build().toString();
    }
}
