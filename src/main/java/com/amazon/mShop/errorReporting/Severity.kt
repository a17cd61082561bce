/*
 * Severity levels whose toString gives the lowercase text sent to metrics.
 */
package com.amazon.mShop.errorReporting

enum class Severity(private val str: String) {
    ERROR("error"),
    WARNING("warning"),
    INFO("info");

    override fun toString(): String {
        return str
    }
}
