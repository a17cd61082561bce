package com.nordarex.tsdk

/**
 * Maps a [dg] constant to its byte value.
 */
class `dg$Terminal` internal constructor(dgs: Array<dg>) : EnumByteCodec(dgs, 0x2F) {

    /**
     * The cast throws ClassCastException if e is not a dg constant.
     */
    override fun Terminal(e: Enum<*>): Byte {
        return byteValueOf(e as dg)
    }

    private fun byteValueOf(entry: dg): Byte {
        return entry.Terminal()
    }
}
