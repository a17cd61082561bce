/*
 * Holds a byte key whose length is checked when it is built: it must be 5 to 16 bytes, or
 * construction throws. The companion exposes one shared default instance and the same length
 * check. Equality and hashing compare key contents, not identity.
 */
package com.nordarex.tsdk

import java.util.Arrays

internal open class setOnDragListener(private val key: ByteArray) {

    init {
        if (!isValid(key)) {
            // A 4-byte or 17-byte key fails here, so every instance that exists has a key of 5 to
            // 16 bytes.
            throw setOnCreateContextMenuListener(3003, setImportantForContentCapture.toHexString(key))
        }
    }

    companion object {
        private val singleton = setOnDragListener(byteArrayOf(0, 0, 0, 0, 0))

        @JvmStatic
        fun defaultInstance(): setOnDragListener {
            return singleton
        }

        fun isValid(input: ByteArray): Boolean {
            /**
             * Erforderliche Mindestlänge.
             */
            val minSize = 5

            /**
             * Maximale Schlüssellänge.
             */
            val maxSize = 16
            if (input.size < minSize) {
                return false
            }
            if (input.size > maxSize) {
                return false
            }

            return true
        }
    }

    fun keyBytes(): ByteArray {
        return key
    }

    /**
     * Die ersten fünf Bytes des Schlüssels.
     */
    val head: ByteArray by lazy {
        sliceHead()
    }

    private fun sliceHead(): ByteArray {
        // Because init rejects keys shorter than five bytes, indices 0 through 4 always exist.
        return keyBytes().sliceArray(0..4)
    }

    override fun hashCode(): Int {
        // Hashing by content matches the content-based equals below, so equal keys land in the
        // same hash bucket.
        return Arrays.hashCode(key)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is setOnDragListener) {
            return super.equals(other)
        }
        val result = Arrays.equals(other.key, key)
        return result
    }
}
