/*
 * compareTo subclass whose handler is supplied by the caller rather than fixed.
 */
package com.nordarex.tsdk

class setContentInsetsRelative(private val handler: setOnMenuItemClickListener) :
    compareTo() {
    override fun `Terminal$DefaultImpls`(): setOnMenuItemClickListener {
        return handler
    }
}
