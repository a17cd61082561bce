package com.nordarex.tsdk

internal class BlockLengthRule(drawable: ValueFormat) : LengthRangeRule(drawable, 4, 248) {
    private val blockSize = 4

    // Accepted only if the base check passes and the length is a whole number of blocks
    override fun `Terminal$DefaultImpls`(bs: ByteArray): Boolean {
        if (super.`Terminal$DefaultImpls`(bs)) {
            // Example: 8 bytes passes, 10 fails; an empty array also passes this step.
            if (bs.size % blockSize == 0) {
                return true
            }
        }
        return false
    }
}
