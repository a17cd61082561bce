/*
 * Holds three values, returns each through its own accessor, and defines equality and hashing over
 * all three, while toString always returns the fixed label "CSR".
 */
package com.nordarex.tsdk

class setTouchDelegate(
    private val contentView: setContentView,
    private val fzHolder: fz,
    private val topHolder: setTop
) {
    fun values(): setContentView = contentView

    fun Terminal(): fz = fzHolder

    fun `Terminal$DefaultImpls`(): setTop = topHolder

    override fun toString(): String = "CSR"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is setTouchDelegate) return false
        if (contentView != other.contentView) return false
        // Compared by reference, not by equals
        if (fzHolder !== other.fzHolder) return false
        return topHolder == other.topHolder
    }

    /**
     * Mixes the three hashes as (contentView * 31 + fzHolder) * 31 + topHolder; because fzHolder
     * must be the same instance for equality, equal objects still share its hash.
     */
    override fun hashCode(): Int {
        var result = contentView.hashCode()
        result = result * 31 + fzHolder.hashCode()
        return result * 31 + topHolder.hashCode()
    }
}
