/*
 * Gives each CVM condition entry a fixed byte code and supplies a codec built over all entries,
 * whose Reader override reports each entry's stored byte.
 */
package com.nordarex.tsdk

// CVM condition, byte B2
enum class CvmCondition(private val value: Byte) {
    /**
     * 0x80 is above Byte.MAX_VALUE, so toByte() stores it as -128.
     */
    selectorSupported(0x80.toByte()),

    values(0x00),

    onDiscoveryRequestImpl(0x01),

    setOnDragListener(0x02),

    t(0x03),

    setDefaultTransactionTypeSelector(0x04),

    setSuggestionsAdapter(0x05),

    setWebContentsDebuggingEnabled(0x06),

    Terminal(0x0f);

    fun Terminal(): Byte = value

    // Reads the byte value of an entry
    class Reader internal constructor(all: Array<CvmCondition>) :
        EnumByteCodec<CvmCondition>(all, 27) {
        override fun Terminal(e: CvmCondition): Byte {
            return e.Terminal()
        }
    }

    companion object valueOf {
        /**
         * Each call builds a new Reader over every entry in declaration order.
         */
        fun valueOf(): EnumByteCodec<CvmCondition> = Reader(enumValues())
    }
}
