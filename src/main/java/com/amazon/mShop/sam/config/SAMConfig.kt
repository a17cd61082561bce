package com.amazon.mShop.sam.config

/**
 * Uptime metrics configuration. [aupInterval] is the length of one app-uptime interval in seconds.
 */
data class SAMConfig(
    val aupInterval: Long = SAMConfigProvider.DEFAULT_AUP_INTERVAL_SECONDS
)
