/*
 * Encodes each status as the byte its own entry returns; the base codec is also passed the value
 * 26.
 */
package com.nordarex.tsdk

class CvmResultStatusCodec internal constructor(
    entries: Array<CvmResultStatus>,
) : EnumByteCodec<CvmResultStatus>(entries, 26) {
    override fun Terminal(e: CvmResultStatus): Byte {
        return byteOf(e)
    }

    private fun byteOf(selector: CvmResultStatus): Byte {
        return selector.`Terminal$DefaultImpls`()
    }
}
