package com.amazon.vsearch.modes.listeners;

/**
 * The visual-search features switched on for this customer.
 */
public interface FeaturesProvider {
    boolean isStyleSnapEnabled();

    boolean isTapToFocusEnabled();

    boolean isAmazonPayDefaultEnabledIN();

    boolean isAmazonPayQRCodeEnabled();
}
