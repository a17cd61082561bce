package com.amazon.vsearch.amazonpay.helpers;

/**
 * Kinds of QR text that the HTTPS/KYC resolution handles.
 */
public final class QRDecodeUtils {
    private QRDecodeUtils() {
    }

    public static boolean isHTTPSQR(String qr) {
        return qr != null && qr.startsWith(A9VSAmazonPayConstants.HTTPS_PREFIX);
    }

    public static boolean isKYCQR(String qr) {
        return qr != null && qr.startsWith(A9VSAmazonPayConstants.KYC_PREFIX);
    }

    public static boolean isHTTPQR(String qr) {
        return qr != null && qr.startsWith("http://");
    }
}
