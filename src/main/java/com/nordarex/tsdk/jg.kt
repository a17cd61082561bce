/*
 * Maps a TransactionApproved value to one of four subclasses of this class, each given a fixed
 * byte key. Process runs the input through two lookup calls using that key and passes the bytes
 * found to the subclass's Terminal check.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.errors.TerminalException

internal abstract class jg(private val key: ByteArray) {
    abstract fun Terminal(bytes: ByteArray): Boolean

    // Looks up the configured tag in the decoded input; missing data fails verification
    fun process(bs: ByteArray): Boolean {
        // If the lookup yields null, the elvis operator returns false at once and Terminal is
        // never called.
        return this.Terminal(b_2.valueOf(jo.activateSession.valueOf(bs), key) ?: return false)
    }

    companion object {
        /**
         * The accessors return these shared arrays without copying, so writing into one changes
         * the key for every later create.
         */
        private val sessionBytes = byteArrayOf(0x9F.toByte(), 0x34)
        private val terminalBytes = byteArrayOf(0xC1.toByte())
        private val approvedBytes = byteArrayOf(0x9F.toByte(), 0x71)
        private val sdkBytes = byteArrayOf(0x9F.toByte(), 0x10)

        @JvmStatic
        fun terminalKey(): ByteArray {
            return terminalBytes
        }

        @JvmStatic
        fun sessionKey(): ByteArray {
            return sessionBytes
        }

        @JvmStatic
        fun approvedKey(): ByteArray {
            return approvedBytes
        }

        @JvmStatic
        fun sdkKey(): ByteArray {
            return sdkBytes
        }

        fun create(approvedType: TransactionApproved): jg {
            return when (approvedType) {
                TransactionApproved.MASTERCARD -> je(sessionKey())
                TransactionApproved.VISA -> ji(terminalKey())
                TransactionApproved.AMERICAN_EXPRESS -> jk(approvedKey())
                TransactionApproved.DISCOVER -> jl(sdkKey())
                else -> {
                    // Any value outside the four mapped cases gets code 10011 and its name, and is
                    // passed to b_2.Terminal and then thrown.
                    val e = TerminalException(10011, approvedType.name, null)
                    b_2.Terminal(e)
                    throw e
                }
            }
        }
    }
}
