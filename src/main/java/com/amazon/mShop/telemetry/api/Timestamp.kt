package com.amazon.mShop.telemetry.api

/**
 * A moment, in milliseconds since the epoch.
 */
data class Timestamp(val sinceEpoch: Double) {
    companion object {
        fun now(): Timestamp = Timestamp(System.currentTimeMillis().toDouble())

        /** The moment given in epoch milliseconds. */
        fun getTimestamp(epochMillis: Long): Timestamp = Timestamp(epochMillis.toDouble())
    }
}
