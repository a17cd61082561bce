package com.nordarex.tsdk

class CvmResultStatusCodec internal constructor(
    entries: Array<CvmResultStatus>,
) : EnumByteCodec<CvmResultStatus>(entries, 26) {
    /**
     * Unchecked cast: any enum other than CvmResultStatus throws ClassCastException.
     */
    override fun Terminal(e: CvmResultStatus): Byte {
        return byteOf(e as CvmResultStatus)
    }

    private fun byteOf(selector: CvmResultStatus): Byte {
        return selector.`Terminal$DefaultImpls`()
    }
}
