/*
 * Matches only a byte array that is exactly the single byte 4.
 */
package com.nordarex.tsdk

import java.util.Arrays

class ji(bs: ByteArray) : jg(bs) {
    override fun Terminal(bs: ByteArray): Boolean {
        return Arrays.equals(bs, byteArrayOf(4))
    }
}
