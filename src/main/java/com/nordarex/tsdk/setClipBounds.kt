package com.nordarex.tsdk

// Result of an offline data authentication step.
enum class setClipBounds(private val code: Byte) {
    SUCCESS(0x00),
    FAILED(0x01),
    BYPASSED(0x02);

    fun `Terminal$DefaultImpls`(): Byte = code
}
