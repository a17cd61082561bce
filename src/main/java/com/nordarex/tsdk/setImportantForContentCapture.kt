/*
 * Converts between byte arrays, hex text, packed decimal digits and big-endian integers, and also
 * acts as an AttestationCheck whose type is ANDROID_OS_VERSION and whose run is handed to b_2
 * together with this instance. The companion holds only stateless functions, and the alias block
 * re-exports several of them under a second name, so callers can reach the same code either way.
 * Most converters build on toHexString and hexToBytesPadded. Input that breaks a length or
 * character rule is rejected by throwing setOnCreateContextMenuListener with a numeric code and
 * the offending value as detail.
 */
package com.nordarex.tsdk

/**
 * Byte, hex and bit helpers; as an [AttestationCheck] source it reports the Android OS version.
 */
public class setImportantForContentCapture : AttestationCheck {
  private val androidVersion = AttestationType.ANDROID_OS_VERSION
  override fun type(): AttestationType = this.androidVersion

  /**
   * The result comes entirely from b_2, which receives this check as its argument.
   */
  override fun run(): AttestationResult = b_2.activateSession(this)

  public companion object {
    // The names the SDK's other classes call these helpers by.
    @JvmStatic public fun activateSession(bytes: ByteArray): String = toHexString(bytes)
    @JvmStatic public fun activateSession(value: String): ByteArray = hexToBytes(value)
    @JvmStatic public fun activateSession(value: Int): ByteArray = intToBytes(value)
    @JvmStatic public fun activateSession(value: Long, length: Int): ByteArray = longToBytes(value, length)
    @JvmStatic public fun activateSession(target: ByteArray, index: Int, bit: Int, high: Boolean) = mutateByte(target, index, bit, high)
    @JvmStatic public fun `activateSession$default`(bytes: ByteArray): String = encodeHex(bytes)
    @JvmStatic public fun `initialise$default`(bytes: ByteArray): Long = readLongDecimal(bytes)
    @JvmStatic public fun initialise(bytes: ByteArray): Int = readInt(bytes)
    @JvmStatic public fun createTerminal(bytes: ByteArray): Long = readLong(bytes)
    @JvmStatic public fun values(parts: List<ByteArray?>): ByteArray = concatBytes(parts)
    // The aliases' argument order is reordered here to encodeHexBody's order, which is bytes, pad,
    // then trim.
    @JvmStatic public fun valueOf(bytes: ByteArray, trimTrailingF: Boolean, padLeftWith: Int): String = encodeHexBody(bytes, padLeftWith, trimTrailingF)
    @JvmStatic public fun Terminal(bytes: ByteArray): ByteArray = dropLeadingZeros(bytes)
    @JvmStatic public fun Terminal(target: ByteArray, index: Int, bit: Int): Boolean = matchesByte(target, index, bit)
    @JvmStatic public fun `Terminal$DefaultImpls`(value: String): ByteArray = decodeHexBytes(value)
    @JvmStatic public fun `Terminal$DefaultImpls`(bytes: ByteArray, prefix: ByteArray): Boolean = prefixMatches(bytes, prefix)

    // Scans back from the last byte, so {0x05,0x00,0x00} gives {0x05}; an all-zero array leaves
    // end at -1 and yields an empty array.
    @JvmStatic
    public fun trimTrailingZeros(bytes: ByteArray): ByteArray {
      if (bytes.isNotEmpty()) {
        var end = bytes.size - 1

        while (end >= 0 && bytes[end] == 0.toByte()) {
          end--
        }

        return bytes.copyOfRange(0, end + 1)
      } else {
        // An empty input is returned as the same array, while the other path returns a new copy.
        return bytes
      }
    }

    @JvmStatic
    public fun dropLeadingZeros(bytes: ByteArray): ByteArray {
      // {0x00,0x00,0x1A} gives {0x1A}; an all-zero or empty input yields an empty array.
      var start = 0

      while (start < bytes.size && bytes[start] == 0.toByte()) {
        start++
      }

      return bytes.copyOfRange(start, bytes.size)
    }

    @JvmStatic
    public fun prefixMatches(bytes: ByteArray, prefix: ByteArray): Boolean {
      // The size check short-circuits first, so a prefix longer than bytes gives false instead of
      // making copyOfRange throw; an empty prefix always matches.
      return bytes.size >= prefix.size && bytes.copyOfRange(0, prefix.size).contentEquals(prefix)
    }

    // The first byte is always kept, even when it is 0xFF.
    @JvmStatic
    public fun trimTrailingFF(bytes: ByteArray): ByteArray {
      // {0x12,0xFF,0xFF} gives {0x12}; for an empty array end starts at -1, the loop never runs,
      // and the result is empty.
      var end = bytes.size - 1

      while (end > 0 && bytes[end] == (-1).toByte()) {
        end--
      }

      return bytes.copyOfRange(0, end + 1)
    }

    @JvmStatic
    public fun toHexString(bytes: ByteArray): String {
      val builder = StringBuilder()
      val totalLength = bytes.size
      var index = 0

      while (index < totalLength) {
        // Bytes are signed, but masking with 240 and 15 keeps both indexes in 0..15, so -1 becomes
        // "FF"; output is upper case and an empty array gives "".
        val value = bytes[index].toInt()
        builder.append("0123456789ABCDEF"[value and 240 shr 4])
        builder.append("0123456789ABCDEF"[value and 15])
        index++
      }

      return builder.toString()
    }

    @JvmStatic
    public fun encodeHex(bytes: ByteArray, trimTrailingF: Boolean = false): String {
      return encodeHexBody(bytes, 0, trimTrailingF)
    }

    // Optionally drops a trailing 'F' pad nibble; an empty result becomes "0".
    private fun encodeHexBody(bytes: ByteArray, padLeftWith: Int, trimTrailingF: Boolean): String {
      var hex = toHexString(bytes)
      // At most one 'F' is dropped: {0x12,0x3F} becomes "123", and {0xFF} becomes "F".
      if (hex.isNotEmpty() && trimTrailingF && hex.lastOrNull() == 'F') {
        hex = hex.dropLast(1)
      }

      if (hex.isEmpty()) {
        hex = "0"
      }

      // padStart pads only when the text is shorter, so a pad of 0 changes nothing and "123"
      // padded to 6 gives "000123".
      return hex.padStart(padLeftWith, '0')
    }

    // Packs ASCII digits into BCD, padding an odd count with 'F'.
    @JvmStatic
    public fun normalizeBytes(bytes: ByteArray): ByteArray {
      // Only bytes 48..57 pass, so "123" becomes "123F" and then {0x12,0x3F}; an empty array
      // passes and yields an empty array.
      val isNumeric = bytes.none { it !in 48..57 }
      if (!isNumeric) {
        throw setOnCreateContextMenuListener(3007, toHexString(bytes))
      } else {
        val needsPad = bytes.size % 2 != 0
        val hex = String(bytes) + (if (needsPad) "F" else "")
        return hexToBytes(hex)
      }
    }

    @JvmStatic
    public fun decodeHexBytes(value: String): ByteArray {
      // Only digits and upper-case 'F' pass; an odd length gets one 'F', so "12345" becomes
      // {0x12,0x34,0x5F}.
      val valid = value.all { it.isDigit() || (it == 'F') }
      if (!valid) {
        throw setOnCreateContextMenuListener(3007, value)
      } else {
        var hex = value
        if (hex.length % 2 == 1) {
          hex += "F"
        }

        val bytes = hexToBytes(hex)
        return bytes
      }
    }

    // Big-endian, at most 4 bytes.
    @JvmStatic
    public fun readInt(bytes: ByteArray): Int {
      // Each byte is masked to 0..255 and shifted into place, so {0x01,0x02} gives 258, and four
      // bytes with the top bit set give a negative Int.
      if (bytes.isNotEmpty() && bytes.size <= 4) {
        var value = 0
        val length = bytes.size

        for (index in 0..length - 1) {
          val shift = (length - index - 1) * 8
          value = value xor (bytes[index].toInt() and 255 shl shift)
        }

        return value
      } else {
        throw setOnCreateContextMenuListener(1003, bytes.size.toString())
      }
    }

    // Big-endian, at most 6 bytes.
    @JvmStatic
    public fun readLong(bytes: ByteArray): Long {
      // The six-byte limit keeps the result below 2^48 and non-negative, e.g. {0x01,0x00,0x00}
      // gives 65536.
      if (bytes.isEmpty() || bytes.size > 6) {
        throw setOnCreateContextMenuListener(1004, bytes.size.toString())
      }
      var value = 0L

      for (index in bytes.indices) {
        val shift = (bytes.size - index - 1) * 8
        value = value + ((bytes[index].toLong() and 255L) shl shift)
      }

      return value
    }

    @JvmStatic
    public fun readLongDecimal(bytes: ByteArray): Long {
      // Reads the hex digits as decimal, so {0x12,0x34} gives 1234 and an empty array gives 0 via
      // the "0" fallback; digits A-F make parseLong throw NumberFormatException.
      return java.lang.Long.parseLong(encodeHex(bytes))
    }

    @JvmStatic
    public fun hexToBytes(value: String): ByteArray {
      return hexToBytesPadded(value, 0)
    }

    // A non-zero minLength left-pads the text with '0' to that many bytes.
    @JvmStatic
    public fun hexToBytesPadded(value: String, minLength: Int): ByteArray {
      // Spaces and newlines are removed before the length check, so "0A 1B" parses as {0x0A,0x1B};
      // text already longer than minLength*2 is not cut.
      var text = value.replace(" ", "")
      text = text.replace("\n", "")
      if (minLength != 0) {
        text = text.padStart(minLength * 2, '0')
      }

      val length = text.length
      if (length % 2 != 0) {
        // The odd-count check runs after stripping and padding; each pair is parsed with
        // toInt(16), so lower case works and a non-hex pair throws NumberFormatException.
        throw setOnCreateContextMenuListener(1002, text)
      } else {
        val bytes = ByteArray(length / 2)
        val totalLength = bytes.size
        var index = 0

        while (index < totalLength) {
          val start = index * 2
          val end = start + 2
          val token = text.substring(start, end)
          bytes[index] = token.toInt(16).toByte()
          index++
        }

        return bytes
      }
    }

    @JvmStatic
    public fun intToBytes(value: Int): ByteArray {
      // The result is always four bytes, high byte first: 0x01020304 gives {01,02,03,04}, and -1
      // gives four 0xFF.
      return byteArrayOf(
        (value shr 24).toByte(),
        (value shr 16).toByte(),
        (value shr 8).toByte(),
        value.toByte(),
      )
    }

    // Big-endian, keeping the lowest `length` bytes.
    @JvmStatic
    public fun longToBytes(value: Long, length: Int): ByteArray {
      // Bytes above length are dropped: 0x010203 with length 2 gives {0x02,0x03}, with length 4
      // gives {0x00,0x01,0x02,0x03}, and length 0 gives an empty array.
      val bytes = ByteArray(length)
      if (length > 0) {
        for (index in 0..length - 1) {
          val shift = (length - index - 1) * 8
          bytes[index] = ((value ushr shift) and 255L).toByte()
        }
      }

      return bytes
    }

    @JvmStatic
    public fun concatBytes(parts: List<ByteArray?>): ByteArray {
      // Null parts are filtered out before they are added, and the result is whatever
      // ByteChunkList.valueOf returns.
      val stream = ByteChunkList()

      stream.addAll(parts.filterNotNull())

      return stream.valueOf()
    }

    @JvmStatic
    public fun matchesByte(target: ByteArray, index: Int, bit: Int): Boolean {
      // An index outside target throws on the array read before setAccessibilityTraversalAfter is
      // reached.
      return setAccessibilityTraversalAfter.values(target[index], bit)
    }

    @JvmStatic
    public fun mutateByte(target: ByteArray, index: Int, bit: Int, high: Boolean) {
      // The write is in place, so the caller's array changes; the new byte value comes from
      // setAccessibilityTraversalAfter.
      target[index] = setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(target[index], bit, high)
    }

    @JvmStatic
    public fun splitPairs(bytes: ByteArray): List<ByteArray> {
      // An odd size throws with "size, 2" as detail; {1,2,3,4} gives [{1,2},{3,4}], each pair a
      // fresh copy, and an empty array gives an empty list.
      if (bytes.size % 2 != 0) {
        throw setOnCreateContextMenuListener(1015, "${bytes.size}, 2")
      } else {
        val blocks = bytes.size / 2
        val pairs = arrayListOf<ByteArray>()

        for (block in 0 until blocks) {
          pairs.add(bytes.copyOfRange(block * 2, block * 2 + 2))
        }

        return pairs
      }
    }

    @JvmStatic
    public fun redactedBytes(bytes: ByteArray): RedactedDetail {
      // The hex is rebuilt on each call from the captured array reference, so later changes to
      // bytes show up in the message.
      return object : RedactedDetail {
        override fun getRedactedMessage(): String {
          return toHexString(bytes)
        }
      }
    }

    // Hex digits from index visibleLength on are replaced with '*'.
    @JvmStatic
    public fun redactedMasked(bytes: ByteArray, visibleLength: Int): RedactedDetail {
      return object : RedactedDetail {
        override fun getRedactedMessage(): String {
          // visibleLength counts hex digits, two per byte: {0xAB,0xCD} with 1 gives "A***", and 0
          // masks every digit.
          return toHexString(bytes).mapIndexed(
            transform = { index, char -> if (index >= visibleLength) "*" else char.toString() },
          ).joinToString("")
        }
      }
    }
  }
}
