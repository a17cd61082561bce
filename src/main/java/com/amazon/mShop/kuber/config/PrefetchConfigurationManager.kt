package com.amazon.mShop.kuber.config

/**
 * Settings of the instrument prefetch: the prefetch service endpoint (system property
 * `kuber.prefetch.endpoint`, default on 127.0.0.1) and the read timeout. Refreshed on each bind,
 * so a changed setting is picked up by the next caller.
 */
object PrefetchConfigurationManager {
    const val ENDPOINT_PROPERTY = "kuber.prefetch.endpoint"
    const val TIMEOUT_PROPERTY = "kuber.prefetch.timeoutMillis"
    const val MERCHANT_IDENTIFIER_PROPERTY_PREFIX = "kuber.merchantIdentifier."
    private const val DEFAULT_ENDPOINT = "http://127.0.0.1:18094"
    private const val DEFAULT_TIMEOUT_MILLIS = 5000

    @Volatile
    var endpoint: String = DEFAULT_ENDPOINT
        private set

    @Volatile
    var timeoutMillis: Int = DEFAULT_TIMEOUT_MILLIS
        private set

    /**
     * Merchant identifier set for a calling app (system property `kuber.merchantIdentifier.<package>`),
     * or null.
     */
    fun getMerchantIdentifier(packageName: String?): String? =
        packageName?.let { System.getProperty(MERCHANT_IDENTIFIER_PROPERTY_PREFIX + it) }

    fun refreshPrefetchConfig() {
        endpoint = System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT).trimEnd('/')
        timeoutMillis = System.getProperty(TIMEOUT_PROPERTY)?.toIntOrNull()?.takeIf { it > 0 } ?: DEFAULT_TIMEOUT_MILLIS
    }
}
