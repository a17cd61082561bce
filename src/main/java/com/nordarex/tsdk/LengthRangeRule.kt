package com.nordarex.tsdk

internal open class LengthRangeRule(valueColors: ValueFormat, private val offset: Int, private val limit: Int) :
    ValueLengthRule(valueColors) {
    override fun `Terminal$DefaultImpls`(input: ByteArray): Boolean {
        // offset is the minimum and limit the maximum length; -1 for both accepts any input
        when {
            offset == -1 && limit == -1 -> {
                return true
            }

            // Both bounds are inclusive, e.g. offset 4 and limit 8 accept 4 to 8 bytes.
            input.size >= offset && input.size <= limit -> {
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * This is -1 in the unbounded case.
     */
    final override fun values(): Int {
        return limit
    }
}
