package com.amazon.mShop.payments.reactnative.tapandpaysdk.constants;

/**
 * The feature a request belongs to, named in logs and metrics: tap to pay (registrationType
 * "TapToPay") or tap to add a card.
 */
public final class FeatureName {
    public static final String TAP_TO_PAY = "TapToPay";
    public static final String TAP_TO_ADD = "TapToAdd";

    private FeatureName() {
    }

    public static String getFeatureName(boolean isRequestForTapAndPay) {
        return isRequestForTapAndPay ? TAP_TO_PAY : TAP_TO_ADD;
    }
}
