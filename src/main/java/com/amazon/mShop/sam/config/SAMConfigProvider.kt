package com.amazon.mShop.sam.config

import com.amazon.mShop.sam.log.SAMLogManager

/**
 * Gives the uptime configuration. The interval may be set with the system property
 * `sam.aupInterval` (seconds); a value that is not a positive number is logged as a
 * deserialization error and the default is used.
 */
class SAMConfigProvider {

    fun getConfig(): SAMConfig {
        val configured = System.getProperty(INTERVAL_PROPERTY) ?: return SAMConfig()
        val interval = configured.trim().toLongOrNull()
        if (interval == null || interval <= 0) {
            SAMLogManager.logConfigDeserializationError()
            return SAMConfig()
        }
        return SAMConfig(interval)
    }

    companion object {
        const val DEFAULT_AUP_INTERVAL_SECONDS = 300L
        const val INTERVAL_PROPERTY = "sam.aupInterval"
    }
}
