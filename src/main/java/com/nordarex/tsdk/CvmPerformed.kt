package com.nordarex.tsdk

// CVM performed, byte B1
enum class CvmPerformed(private val value: Byte) {
    /**
     * This is the only entry, so it is also the fallback used in values().
     */
    TerminalSdk(0x7f);

    fun `Terminal$DefaultImpls`(): Byte = value

    // Reads the byte value of an entry
    class Reader internal constructor(all: Array<CvmPerformed>, fallback: CvmPerformed) :
        EnumByteCodec<CvmPerformed>(all, fallback) {
        override fun Terminal(e: CvmPerformed): Byte {
            return e.`Terminal$DefaultImpls`()
        }
    }

    companion object Terminal {
        /**
         * Builds a new reader on each call.
         */
        fun values(): EnumByteCodec<CvmPerformed> = Reader(enumValues(), TerminalSdk)
    }
}
