/*
 * Builds the raw byte form of a card command. The first four bytes are the two header bytes taken
 * from the CardCommand, then code, then flags. An optional length-prefixed data block and an
 * optional single trailing byte follow. Subclasses only choose the constructor arguments, and
 * valueOf() does all of the encoding.
 */
package com.nordarex.tsdk

/**
 * Full structure:
 * Class byte(1) : INS (1) : P1(2) : P2(2) : [L(3) : B1..Bn(4..x)] : [Le(y)]
 * Class byte(1) : INS (1) : P1(2) : P2(2) : Le(3)
 */
internal abstract class ApduCommand(
        private val values: CardCommand,
        private val code: Int,
        private val flags: Int,
        private val bytes: ByteArray? = null,
        private val valueInt: Int? = null)
{
    /**
     * Takes code and flags from the CardCommand's own valueOf() and `Terminal$DefaultImpls`(), so
     * callers only supply data and the trailing value.
     */
    internal constructor(
            values: CardCommand,
            bytes: ByteArray?,
            valueInt: Int?)
            : this(values, values.valueOf(), values.`Terminal$DefaultImpls`(), bytes, valueInt)

    init {
        // The length prefix is a single byte, so any data longer than 255 bytes is rejected when
        // the object is built rather than when it is encoded.
        if (bytes != null && bytes.size > 255)
            throw setOnCreateContextMenuListener(
                    LC_VALUE_TOO_LONG_CODE, bytes.size.toString())
    }

    fun valueOf() : ByteArray
    {
        val result = ByteArray(PREFIX_LENGTH) {0}
        var index = 0
        result[index++] = values.activateSession().toByte()
        result[index++] = values.Terminal().toByte()
        result[index++] = code.toByte()
        result[index++] = flags.toByte()

        // Non-empty data is emitted as its size followed by the bytes. For example, 3 data bytes
        // give [3, b0, b1, b2], while null or empty data adds nothing.
        val lcBytes = if (bytes?.isNotEmpty() == true) ByteArray(1 + bytes.size) {
                when {
                    it == 0 -> bytes.size.toByte()
                    else    -> bytes[it - 1]
                }
            }
            else ByteArray(0)

        // toByte() keeps only the low 8 bits, so for example 256 encodes as 0.
        val leBytes = if (valueInt == null) ByteArray(0) else byteArrayOf(valueInt.toByte())
        // With 3 data bytes and valueInt 0, the result is 4 + 4 + 1 = 9 bytes.
        return result + lcBytes + leBytes
    }

    private companion object {
        const val PREFIX_LENGTH = 4
        const val LC_VALUE_TOO_LONG_CODE = 3

    }
}
