/*
 * Node predicate: true when the tag string has exactly six characters.
 */
package com.nordarex.tsdk

internal object setRotationYTerminal : (getRrn) -> Boolean {
    override fun invoke(tlvUP: getRrn): Boolean = hasSixCharTag(tlvUP)

    private fun hasSixCharTag(tlvUP: getRrn) = tlvUP.Terminal().Terminal().length == 6
}
