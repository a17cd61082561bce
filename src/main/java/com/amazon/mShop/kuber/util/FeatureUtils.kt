package com.amazon.mShop.kuber.util

/**
 * Switches of the payment rendering features (system properties, off unless set to true).
 */
object FeatureUtils {
    const val MERCHANT_IDENTIFIER_IN_EAP_URL_PROPERTY = "kuber.merchantIdentifierInEapUrl"

    @JvmStatic
    fun isMerchantIdentifierIntegrationEnabledInEAPUrl(): Boolean =
        System.getProperty(MERCHANT_IDENTIFIER_IN_EAP_URL_PROPERTY).toBoolean()
}
