/*
 * Checks whether a byte array has exactly the length given at construction: values() reports that
 * length and Terminal$DefaultImpls tests it.
 */
package com.nordarex.tsdk

class ExactLengthRule(drawable: ValueFormat, expectedLength: Int) : ValueLengthRule(drawable) {
    private val expectedLength: Int

    init {
        this.expectedLength = expectedLength
    }

    override fun values(): Int {
        return this.expectedLength
    }

    override fun `Terminal$DefaultImpls`(bArr: ByteArray): Boolean {
        return bArr.size == this.expectedLength
    }
}
