package com.nordarex.tsdk

// Card status word (SW1 SW2) the kernel tells apart.
enum class StatusWord(private val sw: Int) {
    SW_9000(0x9000),
    SW_6984(0x6984),
    SW_6985(0x6985),
    SW_6986(0x6986),
    SW_6A81(0x6A81);

    // The status word as its two bytes, SW1 then SW2.
    fun bytes(): ByteArray = byteArrayOf((sw shr 8).toByte(), sw.toByte())

    companion object values {
        /** The status word at the end of a card response, or null when it is none of these. */
        fun values(response: ByteArray?): StatusWord? {
            if (response == null || response.size < 2) return null
            val sw = ((response[response.size - 2].toInt() and 0xFF) shl 8) or (response[response.size - 1].toInt() and 0xFF)
            return entries.firstOrNull { it.sw == sw }
        }
    }
}
