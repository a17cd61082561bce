/*
 * Holds two strings and, on construction, passes the first to setContentDescription before
 * requiring it to be exactly 10 characters, throwing code 1005 otherwise.
 */
package com.nordarex.tsdk

class setSystemGestureExclusionRects(private val first: String, private val second: String) :
    KernelSettings(null) {

    init {
        setContentDescription.activateSession(first)
        validate()
    }

    fun activateSession() = first

    fun values() = second

    private fun validate() {
        if (first.length != 10) {
            throw setOnCreateContextMenuListener(1005, first)
        }
    }

    companion object Terminal
}
