package com.amazon.vsearch.amazonpay.core.storage.securestorage;

import com.amazon.vsearch.amazonpay.helpers.A9VSAmazonPayConstants;

/**
 * The payment features that take a scanned QR through storage: the key prefix of the stored QR
 * and the page that reads it back by key.
 */
public enum SecureStorageConfigSet {
    P2P(A9VSAmazonPayConstants.P2P_IDENTIFIER, A9VSAmazonPayConstants.P2P_FEATURE_LAUNCH_URL),
    P2M(A9VSAmazonPayConstants.P2M_IDENTIFIER, A9VSAmazonPayConstants.P2M_FEATURE_LAUNCH_URL),
    BHARAT_QR(A9VSAmazonPayConstants.P2M_IDENTIFIER, A9VSAmazonPayConstants.P2M_FEATURE_LAUNCH_URL),
    AUTOPAY_MANDATE(A9VSAmazonPayConstants.AUTOPAY_MANDATE_IDENTIFIER + "_",
            A9VSAmazonPayConstants.AUTOPAY_MANDATE_FEATURE_LAUNCH_URL);

    private final String keyPrefix;
    private final String featureLaunchUrl;

    SecureStorageConfigSet(String keyPrefix, String featureLaunchUrl) {
        this.keyPrefix = keyPrefix;
        this.featureLaunchUrl = featureLaunchUrl;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    public String getFeatureLaunchUrl() {
        return featureLaunchUrl;
    }
}
