/*
 * Stores setOutlineProvider instances keyed by their valueOf() result, so a later provider with
 * the same key replaces the earlier one. Unknown keys return a newly constructed
 * getApplicationFilteringSelectors.
 */
package com.nordarex.tsdk

class getPrivateKeyMemento {
    private val values = mutableMapOf<fz, setOutlineProvider>()

    fun activateSession(key: fz): getApplicationFilteringSelectors = values[key]?.Terminal() ?: getApplicationFilteringSelectors()

    fun valueOf(provider: setOutlineProvider) {
        values[provider.valueOf()] = provider
    }

    companion object {
        @JvmStatic
        fun `Terminal$DefaultImpls`(flag: Boolean): RedactedDetail = object : RedactedDetail {
            override fun getRedactedMessage(): String = flag.toString()
        }
    }
}
