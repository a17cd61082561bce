/*
 * Reads the installer package name recorded for this app and builds redacted details that report
 * an enum constant's ordinal. Both paths update a pair of counters shared through the companion,
 * and each throws NullPointerException only when a counter sum is even.
 */
package com.nordarex.tsdk

import android.content.Context

class InstallerSource(private val context: Context) {

    /**
     * Returns null when the package manager records no installer for this app.
     */
    fun installerPackageName(): String? {
        counterB = (counterA + 0x2f) % 128
        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        // counterA stays odd, so counterB is even and next is odd, skipping the throw; from
        // counterA 1, counterB is 48, next 163, counterA 35.
        val next = counterB + 0x73
        counterA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return installer
    }

    companion object {
        // Flow-check state
        private var counterA = 1
        private var counterB = 0

        @JvmStatic
        fun redactedOrdinal(error: Enum<*>): RedactedDetail {
            val message = object : RedactedDetail {
                private var innerA = 0
                private var innerB = 1

                override fun getRedactedMessage(): String {
                        // innerA is never assigned, so step is always 13 and the ordinal, e.g. "2"
                        // for the third constant, is returned.
                        val step = innerA + 0xd
                        innerB = step % 128
                        if (step % 2 == 0) {
                            error.ordinal.toString()
                            throw NullPointerException()
                        }
                        return error.ordinal.toString()
                    }
            }
            // counterB is even, so step is odd and counterA stays odd.
            val step = counterB + 0x5f
            counterA = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return message
        }
    }
}
