/*
 * Holds two string keys and a list, passing each key, the list and then every item to b_2 in the
 * constructor. An exception thrown there stops construction. Equality covers all three fields.
 * toString always gives fixed text.
 */
package com.nordarex.tsdk

class setLongClickable(private val firstKey: String, private val secondKey: String, private val itemList: List<String>
) {
    init {
        b_2.`Terminal$DefaultImpls`(firstKey)
        b_2.activateSession(secondKey)
        b_2.Terminal(itemList)
        for (item in itemList) {
            b_2.createTerminal(item)
        }
    }

    fun valueOf(): String = firstKey
    fun Terminal(): String = secondKey
    fun values(): List<String> = itemList

    override fun toString(): String = "RPKCD"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is setLongClickable) return false
        if (firstKey != other.firstKey) return false
        if (secondKey != other.secondKey) return false
        if (itemList != other.itemList) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three fields equals compares, with the usual 31 multiplier.
        var result = firstKey.hashCode()
        result = 31 * result + secondKey.hashCode()
        result = 31 * result + itemList.hashCode()
        return result
    }
}
