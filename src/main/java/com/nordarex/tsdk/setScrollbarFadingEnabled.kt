/*
 * Declares a one-method contract that turns a string into a getRrn.
 */
package com.nordarex.tsdk

interface setScrollbarFadingEnabled {
    fun `initialise$default`(str: String): getRrn
}
