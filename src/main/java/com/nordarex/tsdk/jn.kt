/*
 * Reads a variable-length identifier from a ByteBuffer and wraps a copy of its bytes in a jn. The
 * jn constructor checks the continuation bits. equals and hashCode then compare instances by byte
 * content.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.errors.TerminalException
import java.nio.Buffer
import java.nio.ByteBuffer

class jn(private val raw: ByteArray) {
    init {
        validate(raw)
    }

    /**
     * Returns the stored array itself, so writing into it changes what equals and hashCode see.
     */
    fun Terminal(): ByteArray {
        return raw
    }

    companion object Terminal {
        fun values(buffer: ByteBuffer): jn {
            var size: Int
            // If the low five bits are all set, more bytes follow. For example, 0x9F then 0x02
            // gives size 2, while 0x5A alone gives size 1.
            when (buffer.get().toInt() and 31) {
                // Multi-byte form: subsequent bytes follow while the high bit is set
                31 -> {
                    size = 1
                    // Counts bytes until one has bit 7 clear. If the buffer runs out first, get
                    // throws BufferUnderflowException.
                    do {
                        val next = buffer.get()
                        size += 1
                    } while (next.toInt() and 128 == 128)
                }
                else -> size = 1
            }

            val a = ByteArray(size)
            (buffer as Buffer).position(buffer.position() - size)
            buffer.get(a, 0, size)
            return jn(a)
        }

        // A single byte must not carry the multi-byte marker; in longer forms the
        // middle bytes need the high bit set and the last byte must not have it.
        private fun validate(bs: ByteArray) {
            // Each failure uses code 10021 and is handed to b_2.Terminal before being thrown. The
            // detail text is index:signed byte value.
            if (bs.isEmpty()) {
                val e = TerminalException(10021, null, null)
                b_2.Terminal(e)
                throw e
            }
            if (bs.size == 1) {
                val b = bs[0]
                // For example, 0x9F alone fails with detail "0:-97", because a Byte prints as
                // signed.
                if ((b.toInt() and 0x1f) == 31) {
                    val e = TerminalException(10021, "0:$b", null)
                    b_2.Terminal(e)
                    throw e
                }
            } else {
                val last = bs.size - 1
                if ((bs[last].toInt() and 0x80) != 0) {
                    val e = TerminalException(10021, "$last:${bs[last]}", null)
                    b_2.Terminal(e)
                    throw e
                }
                if (bs.size > 2) {
                    // The first byte of a longer form is not checked here.
                    for (i in 1..bs.size - 2) {
                        if ((bs[i].toInt() and 0x80) != 128) {
                            val e = TerminalException(10021, "$i:${bs[i]}", null)
                            b_2.Terminal(e)
                            throw e
                        }
                    }
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        when (other == null) {
            true -> return false
            else -> {}
        }
        when (other is jn) {
            true -> {

            }
            else -> return false
        }
        when (raw.size == other.raw.size) {
            true -> {
                var loopCount = 0
                while (loopCount < raw.size) {
                    when (raw[loopCount] != (other.Terminal())[loopCount]) {
                        true -> return false
                        else -> {}
                    }
                    loopCount += 1
                }
                return true
            }
            else -> return false
        }
    }

    override fun hashCode(): Int {
        // Seeds with the class name's hash, then folds in each signed byte, so equal contents
        // always give equal hashes.
        var result = jn::class.java.name.hashCode() + 1
        for (b in raw) {
            result = 31 * result + b
        }
        return result
    }
}
