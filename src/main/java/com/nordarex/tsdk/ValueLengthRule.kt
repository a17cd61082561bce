package com.nordarex.tsdk

/**
 * Length rule for the value of a data object held in [format]: which value lengths it accepts,
 * and the longest.
 */
abstract class ValueLengthRule(private val format: ValueFormat) {
    /** True when a value of this many bytes is accepted. */
    abstract fun `Terminal$DefaultImpls`(bytes: ByteArray): Boolean

    /** The longest accepted length. */
    abstract fun values(): Int
}
