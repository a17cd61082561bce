package com.nordarex.tsdk

class `setSelector$Terminal$DefaultImpls` internal constructor(
    entries: Array<setSelector>,
) : EnumByteCodec<setSelector>(entries, 26) {
    /**
     * Unchecked cast: any enum other than setSelector throws ClassCastException.
     */
    override fun Terminal(e: setSelector): Byte {
        return byteOf(e as setSelector)
    }

    private fun byteOf(selector: setSelector): Byte {
        return selector.`Terminal$DefaultImpls`()
    }
}
