package com.nordarex.tsdk

class `setLeftTopRightBottom$values` internal constructor(bottom: Array<setLeftTopRightBottom>) : EnumByteCodec<setLeftTopRightBottom>(bottom, 24) {
    /**
     * Each element supplies its own byte.
     */
    override fun Terminal(e: setLeftTopRightBottom): Byte = e.`Terminal$DefaultImpls`()
}
