/*
 * Schema group and id for the payment rendering metric events, plus the use-case labels that tag
 * those events by launching intent.
 */
package com.amazon.mShop.kuber.metric.constants

/**
 * Names used in the payment rendering metrics.
 */
object MinervaConstants {
    const val SCHEMA_GROUP = "kuber"
    const val SCHEMA_ID = "kuber/1/payment-rendering"

    object UseCase {
        const val UPI_INTENT = "UPIIntent"
        const val DEEP_INTENT = "DEEP_INTENT"
        const val WALLET_INTENT = "WALLET_INTENT"
    }
}
