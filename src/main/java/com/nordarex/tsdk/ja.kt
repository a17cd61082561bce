/*
 * Builds a CardData from a card byte buffer whose elements are looked up by tag through
 * jo.valueOf. For the cardholder name and the issuer id, the extended tag wins over the plain one.
 * When the PAN tag is absent, the PAN embedded in track 2 is used. parseTriple splits track 2 and
 * reads the expiry with readNumber, and unpack and toDigits turn packed nibbles into ASCII digit
 * bytes.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.callbacks.CardData

class ja {
    companion object values {
        private val cardholderNameExtendedTag = byteArrayOf(0x9f.toByte(), 0x0b)
        private val cardholderNameTag = byteArrayOf(0x5f, 0x20)
        private val panTag = byteArrayOf(0x5a)
        private val track2Tag = byteArrayOf(0x57)
        private val iinExtendedTag = byteArrayOf(0x9f.toByte(), 0x0c)
        private val iinTag = byteArrayOf(0x42)
        private val ibanTag = byteArrayOf(0x5f, 0x53)
        private val bicTag = byteArrayOf(0x5f, 0x54)

        private fun Byte.highNibble(): Int = this.toInt().highNibble()

        private fun Int.highNibble(): Int = (this and 0xf0) shr 4

        private fun Byte.lowNibble(): Int = this.toInt().lowNibble()

        private fun Int.lowNibble(): Int = this and 0xf
    }

    fun values(bs: ByteArray): CardData {
        val elements = jo.valueOf(bs)

        val cardholderName = elements.valueOf(cardholderNameTag)
        val cardholderNameExtended = elements.valueOf(cardholderNameExtendedTag)
        val pan = elements.valueOf(panTag)
        // The expiry month and year only ever come from track 2, so they are null whenever track 2
        // is absent or malformed.
        val (track2Pan, expiryYear, expiryMonth) = parseTriple(elements.valueOf(track2Tag))

        val iin = elements.valueOf(iinTag)
        val iinExtended = elements.valueOf(iinExtendedTag)
        // The issuer id is converted at size * 2 digits with no padding trim, so three bytes
        // always give six digits.
        val issuerId = iinExtended ?: iin

        return CardData(
            bs.clone(),
            cardholderNameExtended ?: cardholderName,
            (pan ?: track2Pan)?.unpack(),
            expiryMonth,
            expiryYear,
            issuerId?.toDigits(issuerId.size * 2),
            elements.valueOf(ibanTag),
            elements.valueOf(bicTag)
        )
    }

    // Splits track 2 data into the PAN bytes and the expiry year and month that follow the 0xD separator
    private fun parseTriple(track2: ByteArray?): Triple<ByteArray?, Int?, Byte?> {
        if (track2 == null) {
            return Triple(null, null, null)
        }

        // The separator nibble 0xD may sit in either half of a byte. For example, in 0x12 0x3D
        // 0x25 0x12 it is the low nibble of index 1.
        val separatorIndex = track2.indexOfFirst { it.highNibble() == 13 || it.lowNibble() == 13 }
        if (separatorIndex == -1) {
            return Triple(null, null, null)
        }

        val separatorInHighNibble = track2[separatorIndex].highNibble() == 13

        // A high-nibble separator keeps only the bytes before it, while a low-nibble separator
        // also keeps its own byte. In the example, 0x3D becomes 0x3F, and unpack then drops that
        // padding.
        val pan = ByteArray(separatorIndex + if (separatorInHighNibble) 0 else 1)
        track2.copyInto(pan, 0, 0, pan.size)
        if (!separatorInHighNibble) {
            // The separator nibble is replaced by the 0xF padding nibble
            pan[pan.lastIndex] = (pan[pan.lastIndex].toInt() or 0xf).toByte()
        }

        // Two-digit years 00..49 map to the 2000s and 50..99 to the 1900s, so 0x25 gives 2025.
        val year = readNumber(separatorInHighNibble, track2, separatorIndex)?.let { value ->
            when (value) {
                in 0..49 -> value + 2000
                in 50..99 -> value + 1900
                else -> null
            }
        }

        val month = readNumber(separatorInHighNibble, track2, separatorIndex + 1)
            ?.takeIf { it in 1..12 }
            ?.toByte()

        // The year and month are returned together or not at all, but the PAN is kept either way.
        return if (month != null && year != null) {
            Triple(pan, year, month)
        } else {
            Triple(pan, null, null)
        }
    }

    // Reads the two BCD digits that follow the nibble at the given position
    private fun readNumber(separatorInHighNibble: Boolean, data: ByteArray, index: Int): Int? {
        if (data.size < index + 2) {
            return null
        }
        // With a high-nibble separator, the digits straddle two bytes. Bytes 0xD2 0x51 at index
        // give 0x25, which reads as 25.
        val value = if (!separatorInHighNibble) {
            data[index + 1].toInt()
        } else {
            (data[index].lowNibble() shl 4) or data[index + 1].highNibble()
        }
        return value.highNibble() * 10 + value.lowNibble()
    }

    private fun ByteArray.unpack(): ByteArray {
        // A trailing 0xF nibble is padding and is not turned into a digit
        val padded = last().lowNibble() == 15
        // Eight bytes ending in 0xF yield fifteen digits.
        return toDigits(size * 2 - if (padded) 1 else 0)
    }

    // Turns the first count nibbles into ASCII digits
    private fun ByteArray.toDigits(count: Int): ByteArray {
        val digits = ByteArray(count)
        for (i in 0 until count) {
            val nibble = if (i % 2 == 0) {
                this[i / 2].highNibble()
            } else {
                this[i / 2].lowNibble()
            }
            digits[i] = ('0'.code + nibble).toByte()
        }
        return digits
    }
}
