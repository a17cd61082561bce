/*
 * Supplies the page URLs behind the scanner's quick actions in the bottom sheet. Each getter
 * returns one field of A9VSAmazonPayConstants.DEFAULT_BOTTOM_SHEET_CONFIG as it stands, with no
 * state, lookup or fallback, so changing a page means changing that constant.
 */
package com.amazon.vsearch.amazonpay.helpers;

/**
 * Pages opened by the scanner's quick actions.
 */
public final class QuickPayBottomSheetHelper {
    /**
     * Private so the class is used only through its static getters.
     */
    private QuickPayBottomSheetHelper() {
    }

    public static String getShowQrUrlConfig() {
        return A9VSAmazonPayConstants.DEFAULT_BOTTOM_SHEET_CONFIG.SHOW_QR_URL;
    }

    public static String getPayToContactUrlConfig() {
        return A9VSAmazonPayConstants.DEFAULT_BOTTOM_SHEET_CONFIG.PAY_TO_CONTACT;
    }

    public static String getPayToMobileConfig() {
        return A9VSAmazonPayConstants.DEFAULT_BOTTOM_SHEET_CONFIG.PAY_TO_MOBILE;
    }

    public static String getPayToBankConfig() {
        return A9VSAmazonPayConstants.DEFAULT_BOTTOM_SHEET_CONFIG.PAY_TO_BANK;
    }

    public static String getAmazonPayConfig() {
        return A9VSAmazonPayConstants.DEFAULT_BOTTOM_SHEET_CONFIG.AMAZON_PAY;
    }
}
