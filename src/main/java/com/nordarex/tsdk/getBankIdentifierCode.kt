/*
 * Holds a text, three nullable Longs and a selectors object behind accessors, with value equality
 * over all five fields.
 */
package com.nordarex.tsdk

class getBankIdentifierCode(
    private val text: String,
    private var first: Long?,
    private var second: Long?,
    private var third: Long?,
    private var selectors: getApplicationFilteringSelectors,
) {

    fun values() = text

    fun activateSession() = first

    fun `Terminal$DefaultImpls`() = second

    fun valueOf() = third

    fun Terminal() = selectors

    /**
     * Returns a fixed string, so no field shows in logs.
     */
    override fun toString(): String = "CC"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is getBankIdentifierCode) return false

        if (text != other.text) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (selectors != other.selectors) return false

        return true
    }

    /**
     * Combines the same fields as equals, with null counted as 0, so equal objects hash alike. For
     * example, text hash h with all Longs null gives 31^4*h plus the selectors hash, wrapping on
     * Int overflow.
     */
    override fun hashCode(): Int {
        var hash = 0
        hash = 31 * hash + text.hashCode()
        hash = 31 * hash + (first?.hashCode() ?: 0)
        hash = 31 * hash + (second?.hashCode() ?: 0)
        hash = 31 * hash + (third?.hashCode() ?: 0)
        hash = 31 * hash + selectors.hashCode()
        return hash
    }
}
