/*
 * Pairs a cryptogram type with a flag; activateSession turns them into a small integer code, and
 * the redacted message shows ordinal and flag.
 */
package com.nordarex.tsdk

class getErrorCode(private val terminal: CidCryptogramType, private val flag: Boolean) : RedactedDetail {
    companion object values

    fun activateSession(): Int {
        val b: Byte = setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(setAccessibilityTraversalAfter.valueOf(terminal.`Terminal$DefaultImpls`(), 6), 4, flag)
        // Byte.toInt sign-extends, so bytes above 0x7F come back negative.
        return b.toInt()
    }

    override fun getRedactedMessage(): String = "${terminal.ordinal}, $flag"
}
