package com.amazon.vsearch.lens.mshop.config.util;

/**
 * Maps deep-link mode names to the camera modes of the camera feature.
 */
public class SecondaryModesIdentifier {
    public static final String PRODUCT_SEARCH_MODE_ID = "product_search";
    public static final String BARCODE_MODE_ID = "barcode_scanner";
    public static final String IMAGE_SEARCH_MODE_ID = "photo_search";
    public static final String AMAZON_PAY_MODE_ID = "amazon_pay";
    public static final String AMAZON_PAY_METRICS_KEY = "AmazonPay";

    /** The camera mode a deep link's "modes" value opens; product search for unknown names. */
    public String getModeIdDeepLinkKey(String deepLinkMode) {
        if ("barcode".equals(deepLinkMode) || BARCODE_MODE_ID.equals(deepLinkMode)) {
            return BARCODE_MODE_ID;
        } else if ("apparelhome".equals(deepLinkMode) || IMAGE_SEARCH_MODE_ID.equals(deepLinkMode)) {
            return IMAGE_SEARCH_MODE_ID;
        } else if (AMAZON_PAY_MODE_ID.equals(deepLinkMode)) {
            return AMAZON_PAY_MODE_ID;
        }
        return PRODUCT_SEARCH_MODE_ID;
    }
}
