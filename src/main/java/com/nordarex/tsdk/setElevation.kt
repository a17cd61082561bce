/*
 * Holds the enabled flag, TAC string and optional sequence of a Kernel 4 configuration, compared
 * by value. Validation accepts only a 10-character TAC and reports any other length to SdkEventLog
 * before returning false.
 */
package com.nordarex.tsdk

@Suppress("EqualsOrHashCode", "SpellCheckingInspection")
class setElevation(private val enabled: Boolean, private val tac: String, private val sequence: Long?) : setClipToOutline() {

    /**
     * A 12-character TAC returns false and logs "actual: 12", since values() returns tac.
     */
    override fun `Terminal$DefaultImpls`(): Boolean = (tac.length == 10).also { valid ->
        if (!valid) SdkEventLog.Terminal("Invalid TAC - Denial length in Kernel 4 configuration, expected: 10, actual: ${values().length}")
    }

    override fun Terminal() = kernel

    fun valueOf() = enabled

    fun values() = tac

    fun activateSession() = sequence

    override fun equals(other: Any?) = when {
        this === other -> true
        other is setElevation && enabled == other.enabled && tac == other.tac && sequence == other.sequence -> true
        else -> false
    }

    /**
     * Mixes the same three fields that equals compares, so equal objects hash alike; a null
     * sequence adds 0, e.g. disabled with null sequence gives 31 * tac.hashCode().
     */
    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + tac.hashCode()
        result = 31 * result + (sequence?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "k4c"

    private val kernel = KernelIdentifier.KERNEL_4

    companion object values
}
