/*
 * Stores single-byte and byte-array values for subclasses and supplies static checks they can
 * call: a signature-prefix match against an encoded digest, a hash comparison, a public-key expiry
 * test against a session, and unsigned modular exponentiation. The two activateSession overloads
 * write different fields, and the argument type chooses which one.
 */
package com.nordarex.tsdk

import java.math.BigInteger
import java.util.Arrays

abstract class setDivider {
    private var hapticFeedback: Byte = 0
    private var elapsedTimeout: Byte = 0
    private var configuration: ByteArray = byteArrayOf()
    private var redactedLogger: ByteArray = byteArrayOf()
    /**
     * Nullable, unlike the other arrays, which start empty; setLogger returns it as it is.
     */
    private var logger: ByteArray? = null

    fun getHapticFeedbackEnabled(): Byte = hapticFeedback

    fun values(value: Byte) {
        hapticFeedback = value
    }

    fun activateSession(value: Byte) {
        elapsedTimeout = value
    }

    fun getTotalElapsedTimeout(): Byte = elapsedTimeout

    fun `TerminalSdk$Configuration`(): ByteArray = configuration

    fun activateSession(value: ByteArray) {
        configuration = value
    }

    fun Terminal(value: ByteArray) {
        redactedLogger = value
    }

    fun setRedactedLogger(): ByteArray = redactedLogger

    fun setLogger(): ByteArray? = logger

    fun valueOf(value: ByteArray?) {
        logger = value
    }

    companion object activateSession {
        @JvmStatic
        protected fun valueOf(signature: ByteArray?, digest: ByteArray): Boolean {
            if (signature == null) {
                return false
            }
            val digestInfo = setImportantForContentCapture.valueOf(digest)
            if (signature.size < digestInfo.size) {
                return false
            }
            val recovered = signature.slice(digestInfo.indices).toByteArray()
            val lastByte = digestInfo[digestInfo.lastIndex]
            // A trailing 0xF nibble is padding and is left out of the comparison
            if ((lastByte.toInt() and 0xF) == 0xF) {
                // Example: if digestInfo ends 0x3F and recovered ends 0x37, both become 0x30 and
                // match; the mask writes into the digestInfo array itself.
                recovered[recovered.lastIndex] = (recovered[recovered.lastIndex].toInt() and 0xF.inv()).toByte()
                digestInfo[digestInfo.lastIndex] = (lastByte.toInt() and 0xF.inv()).toByte()
            }
            return Arrays.equals(recovered, digestInfo)
        }

        @JvmStatic
        protected fun values(data: ByteArray, expectedHash: ByteArray): Boolean {
            // True only when expectedHash equals the result of b_2.Terminal(data) in both length
            // and content.
            return Arrays.equals(expectedHash, b_2.Terminal(data))
        }

        @JvmStatic
        protected fun values(session: setContentCaptureSession, publicKey: setAccessibilityPaneTitle?): Boolean {
            if (publicKey == null) {
                return true
            }
            // A missing key is accepted above, but a negative comparison against the session value
            // logs an error and rejects.
            if (publicKey.Terminal(session.Terminal()) < 0) {
                SdkEventLog.valueOf("Error: Trying to use an expired issuer public key")
                return false
            }
            return true
        }

        /**
         * Returns data raised to exponent modulo modulus, with all three read as unsigned
         * big-endian integers.
         */
        fun `Terminal$DefaultImpls`(data: ByteArray, modulus: ByteArray, exponent: ByteArray): ByteArray {
            // A leading zero byte keeps values with the high bit set unsigned
            var unsignedModulus = modulus
            if ((modulus[0].toInt() and 0xFF) >= 0x80) {
                unsignedModulus = byteArrayOf(0x00) + modulus
            }
            var unsignedExponent = exponent
            if ((exponent[0].toInt() and 0xFF) >= 0x80) {
                unsignedExponent = byteArrayOf(0x00) + exponent
            }
            val unsignedData = if ((data[0].toInt() and 0xFF) >= 0x80) {
                byteArrayOf(0x00) + data
            } else {
                data
            }
            val x = BigInteger(1, unsignedModulus)
            val y = BigInteger(1, unsignedExponent)
            var result = BigInteger(1, unsignedData).modPow(y, x).toByteArray()
            // Drops the sign byte that toByteArray() adds in front
            if (result.size == data.size + 1 && result[0].toInt() == 0) {
                result = result.sliceArray(1 until result.size)
            }
            return result
        }
    }
}
