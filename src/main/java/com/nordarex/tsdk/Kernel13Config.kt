/*
 * Holds the denial and tac strings for kernel 13, accepts the config only when denial has exactly
 * ten characters, and compares configs by both strings.
 */
package com.nordarex.tsdk

class Kernel13Config(private val denial: String, @JvmField var tac: String) : setClipToOutline() {
    val denialValue get() = denial
    override fun Terminal() = KernelIdentifier.KERNEL_13

    /**
     * A mismatch is logged through SdkEventLog before returning false; a nine-character denial,
     * for example, logs "actual: 9".
     */
    override fun `Terminal$DefaultImpls`(): Boolean =
        when {
            denial.length != 10 -> {
                SdkEventLog.Terminal("Invalid TAC - Denial length in Kernel 13 configuration, expected: 10, actual: ${denialValue.length}")
                false
            }

            else -> true
        }

    override fun toString(): String {
        return "k13c"
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }

            other is Kernel13Config -> {
                when {
                    this.denial != other.denial -> false
                    this.tac != other.tac -> false
                    else -> true
                }
            }

            else -> {
                false
            }
        }
    }

    /**
     * Mixes both fields that equals compares, so equal configs share a hash.
     */
    override fun hashCode(): Int = denial.hashCode() * 31 + tac.hashCode()

    companion object
}
