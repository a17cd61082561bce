package com.amazon.mShop.menu.rdc.data

import com.amazon.mShop.menu.rdc.model.DataRequestContext

/**
 * Names the stored data of a request context: marketplace and locale, plus the customer when
 * signed in.
 */
class ContextManager {
    fun keyFor(context: DataRequestContext): String {
        val base = context.marketplace.obfuscatedId + "_" + context.locale.toLanguageTag()
        return if (context.customerId.isNullOrEmpty()) base else base + "_" + context.customerId
    }
}
