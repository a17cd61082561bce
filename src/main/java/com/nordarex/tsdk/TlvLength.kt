/*
 * Holds a length as an Int and converts it to and from bytes. The overriding activateSession reads
 * either one unsigned byte or a count byte whose low 7 bits say how many big-endian bytes follow.
 * values() writes it back as one byte up to 127, or as a count byte plus the encoded bytes above
 * that. Every decode overwrites the stored value, so one instance can be reused across parses.
 */
package com.nordarex.tsdk

import java.util.ArrayList

class TlvLength(value: Int) : TransactionType() {
    /**
     * Replaced by every decode and by activateSession(Int), so it always reflects the last write.
     */
    private var value: Int = value

    fun activateSession(newValue: Int) {
        value = newValue
    }

    fun valueOf(): Int {
        return value
    }

    // Reads the value at offset and returns the offset just past it.
    override fun activateSession(bytes: ByteArray?, offset: Int): Int {
        if (bytes == null) {
            throw openContextMenu(2003)
        }
        val multiByte = setAccessibilityTraversalAfter.values(bytes[offset], 7)
        value = if (multiByte) {
            scan(bytes, offset)
        } else {
            unsignedAt(bytes, offset)
        }
        // Short form example: a byte 0x05 gives value 5 and returns offset + 1.
        if (!multiByte) {
            return offset + 1
        }
        // Long form example: bytes 0x82 0x01 0x2C at offset 0 give count 2, value 0x012C = 300,
        // and a return of 0 + 2 + 1 = 3.
        return offset + byteAt(bytes, offset) + 1
    }

    /**
     * Always takes one unsigned byte and never checks for the long form.
     */
    fun valueOf(bytes: ByteArray, offset: Int): Int {
        value = unsignedAt(bytes, offset)
        return offset + 1
    }

    fun values(): ByteArray {
        // 127 still uses the single-byte form; 128 is the first value that uses the count-prefixed
        // form.
        if (value > 127) {
            return build()
        }
        return collect()
    }

    // Single byte: the last byte of the encoded value.
    private fun collect(): ByteArray {
        val parts = ArrayList<ByteArray>()
        parts.add(byteArrayOf(setImportantForContentCapture.activateSession(value).last()))
        return parts.reduce { acc, part -> acc + part }
    }

    // A count byte for the encoded value, followed by the encoded value itself.
    private fun build(): ByteArray {
        val encoded = setImportantForContentCapture.Terminal(setImportantForContentCapture.activateSession(value))
        val parts = ArrayList<ByteArray>()
        parts.add(byteArrayOf(setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(encoded.size.toByte(), 7)))
        parts.add(encoded)
        return parts.reduce { acc, part -> acc + part }
    }

    override fun toString(): String {
        val handler = getResponseHandler
        return ""
    }

    companion object values {
        // Takes the count from the low 7 bits at offset and joins the following bytes big-endian.
        private fun scan(bytes: ByteArray, offset: Int): Int {
            var result = 0
            val count = byteAt(bytes, offset)
            if (count > 0) {
                // A count of 0 skips the loop and yields 0. Because Int shl drops high bits, more
                // than four bytes keep only the last four.
                for (index in 1..count.toInt()) {
                    result = (result shl 8) or bytes[offset + index].toUByte().toInt()
                }
            }
            return result
        }

        private fun byteAt(bytes: ByteArray, offset: Int): Byte {
            return (bytes[offset].toInt() and 0x7f).toByte()
        }

        private fun unsignedAt(bytes: ByteArray, offset: Int): Int {
            return bytes[offset].toUByte().toInt()
        }
    }
}
