/*
 * Joins the redacted messages of several delegates with a separator, writing "null" for each null
 * delegate.
 */
package com.nordarex.tsdk

class clone(
    private val delegates: Array<out RedactedDetail?>,
    private val separator: String = ","
) : RedactedDetail {
    override fun getRedactedMessage(): String {
        return delegates.joinToString(separator = separator) { it?.getRedactedMessage() ?: "null" }
    }
}
