/*
 * Keeps a header, qualifier and config for valueOf to pass on with false; the companion wraps
 * plain text as a RedactedDetail.
 */
package com.nordarex.tsdk

class getIssuerData(private val header: d1, private val qualifier: getValueQualifier, private val config: setX) {
    companion object {
        @JvmStatic
        fun `Terminal$DefaultImpls`(text: String): RedactedDetail = object : RedactedDetail {
            override fun getRedactedMessage(): String = text
        }
    }

    fun valueOf() {
        setNavigationContentDescription.activateSession(header, qualifier, config, false)
    }
}
