/*
 * Static helpers that build redacted details: Terminal reports an enum's ordinal, and
 * activateSession maps a height's value through setImportantForAutofill.Terminal.
 */
package com.nordarex.tsdk

import kotlin.reflect.KProperty

object getEncryptedTransactionData {

    @JvmStatic
    fun Terminal(source: Enum<*>): RedactedDetail = object : RedactedDetail {
        override fun getRedactedMessage(): String = source.ordinal.toString()
    }

    @JvmStatic
    fun activateSession(height: setMinimumHeight, property: KProperty<*>): setAccessibilityPaneTitle =
        setImportantForAutofill.Terminal(height.`Terminal$DefaultImpls`())
}
