/*
 * Stores the elapsed seconds and the error count in one private SharedPreferences file, which
 * initialize opens. Before initialize, every call logs a storage-not-present error, reads return 0
 * and writes do nothing. Writes use commit and log an error when it returns false.
 */
package com.amazon.mShop.sam.storage

import android.content.Context
import android.content.SharedPreferences
import com.amazon.core.services.context.ContextService
import com.amazon.mShop.sam.log.SAMLogManager
import com.amazon.platform.service.ShopKitProvider

/**
 * Keeps the uptime state across process runs: seconds already elapsed in the current interval
 * and the errors counted in it.
 */
object SAMStorageManager {
    private const val PREFERENCES = "com.amazon.mShop.sam"
    private const val KEY_ELAPSED_TIME = "elapsed_time"
    private const val KEY_TOTAL_ERRORS = "total_errors"

    private var preferences: SharedPreferences? = null

    fun initialize() {
        val context = ShopKitProvider.getService(ContextService::class.java).appContext
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    }

    fun getElapsedTime(): Long {
        val prefs = preferences ?: return notPresent(0L)
        return prefs.getLong(KEY_ELAPSED_TIME, 0L)
    }

    fun setElapsedTime(seconds: Long) {
        val prefs = preferences ?: return notPresent(Unit)
        // commit writes synchronously and returns whether it succeeded, which is what lets a
        // failed write be logged.
        if (!prefs.edit().putLong(KEY_ELAPSED_TIME, seconds).commit()) {
            SAMLogManager.logElapsedTimeSetError()
        }
    }

    fun getTotalErrors(): Int {
        val prefs = preferences ?: return notPresent(0)
        return prefs.getInt(KEY_TOTAL_ERRORS, 0)
    }

    fun incrementTotalErrors() {
        // Reads and then writes with no lock, so two concurrent increments can be counted as one.
        setTotalErrors(getTotalErrors() + 1)
    }

    fun resetTotalErrors() {
        setTotalErrors(0)
    }

    private fun setTotalErrors(count: Int) {
        val prefs = preferences ?: return notPresent(Unit)
        if (!prefs.edit().putInt(KEY_TOTAL_ERRORS, count).commit()) {
            SAMLogManager.logTotalErrorsSetError()
        }
    }

    /**
     * Logs that storage is missing and returns the given fallback, so callers can return in a
     * single expression.
     */
    private fun <T> notPresent(value: T): T {
        SAMLogManager.logStorageNotPresentError()
        return value
    }
}
