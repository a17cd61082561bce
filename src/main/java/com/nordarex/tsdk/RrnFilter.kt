/*
 * Wraps a getRrn predicate as a function object whose invoke passes each call straight to that
 * predicate.
 */
package com.nordarex.tsdk

internal class RrnFilter(private val predicate: (getRrn) -> Boolean) : (getRrn) -> Boolean {
    private fun check(tlv: getRrn): Boolean {
        return predicate(tlv)
    }

    override fun invoke(tlv: getRrn): Boolean {
        return check(tlv)
    }
}
