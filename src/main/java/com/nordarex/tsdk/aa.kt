/*
 * Wraps a byte array. The companion's valueOf accepts only non-null arrays of exactly 25 bytes.
 */
package com.nordarex.tsdk

internal class aa(bytes: ByteArray) : setTitleMarginStart(bytes) {

    internal companion object values {
        fun valueOf(bytes: ByteArray?) : Boolean {
            if (bytes == null) return false
            if (bytes.isEmpty()) return false
            return bytes.size == 25
        }
    }
}
