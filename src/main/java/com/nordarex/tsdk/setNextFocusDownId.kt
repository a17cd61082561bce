/*
 * Holds an id, three optional Long values and a list of entries, with equals and hashCode built
 * from all five fields so instances compare by value. The constructor passes the id and each Long,
 * nulls included, to b_2 on every construction.
 */
package com.nordarex.tsdk

internal class setNextFocusDownId(
    id: String,
    firstValue: Long?,
    secondValue: Long?,
    thirdValue: Long?,
    entries: List<setContextClickable>
) {
    private val id: String = id

    private val firstValue: Long? = firstValue

    private val secondValue: Long? = secondValue

    private val thirdValue: Long? = thirdValue

    private val entries: List<setContextClickable> = entries

    init {
        b_2.Terminal(id)
        b_2.valueOf(firstValue)
        b_2.valueOf(secondValue)
        b_2.valueOf(thirdValue)
    }

    fun Terminal(): String {
        return id
    }

    fun valueOf(): Long? {
        return firstValue
    }

    fun `Terminal$DefaultImpls`(): Long? {
        return secondValue
    }

    fun values(): Long? {
        return thirdValue
    }

    fun activateSession(): List<setContextClickable> {
        return entries
    }

    /**
     * Always returns the same text, so log output cannot tell instances apart.
     */
    override fun toString(): String {
        return "CCD"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is setNextFocusDownId) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (firstValue != other.firstValue) {
            return false
        }
        if (secondValue != other.secondValue) {
            return false
        }
        if (thirdValue != other.thirdValue) {
            return false
        }
        return entries == other.entries
    }

    override fun hashCode(): Int {
        var hashCode: Int = id.hashCode()
        // Null values add 0, so with all three null and an empty list the hash is id.hashCode() *
        // 31^4 + 1, since an empty list hashes to 1.
        hashCode = hashCode * 31 + (firstValue?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (secondValue?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (thirdValue?.hashCode() ?: 0)
        hashCode = hashCode * 31 + entries.hashCode()
        return hashCode
    }
}
