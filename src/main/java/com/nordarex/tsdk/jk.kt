/*
 * Matches only a byte array that is exactly the bytes 1, 0, 2.
 */
package com.nordarex.tsdk

import java.util.Arrays

class jk(bs: ByteArray) : jg(bs) {
    override fun Terminal(bs: ByteArray): Boolean {
        return Arrays.equals(bs, byteArrayOf(1, 0, 2))
    }
}
