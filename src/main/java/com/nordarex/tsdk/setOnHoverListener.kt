/*
 * Pairs a possibly null value with a byte array, so that equality and hashing compare the array's
 * contents rather than its identity.
 */
package com.nordarex.tsdk

import java.util.Arrays

internal class setOnHoverListener<I : Any?> (private val value: I, private val bytes : ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (other !is setOnHoverListener<*>) return super.equals(other)
        return this.value == other.value && Arrays.equals(this.bytes, other.bytes)
    }

    override fun hashCode(): Int {
        return 31 * (this.value?.hashCode() ?: 0) + Arrays.hashCode(this.bytes)
    }
}
