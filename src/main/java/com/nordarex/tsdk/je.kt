/*
 * Accepts only bytes exactly equal to the fixed three-byte sequence, length included.
 */
package com.nordarex.tsdk

class je (bs: ByteArray): jg(bs) {
    override fun Terminal(bytes: ByteArray): Boolean {
        return bytes.contentEquals(byteArrayOf(63, 0, 2))
    }
}
