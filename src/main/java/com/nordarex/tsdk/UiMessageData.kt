/*
 * Exposes each constructor argument through a read-only property and builds one comma-separated
 * summary string of them, which toString also returns.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.callbacks.LanguagePreference
import com.nordarex.tsdk.api.callbacks.UiMessage
import com.nordarex.tsdk.api.callbacks.UiMessageId
import com.nordarex.tsdk.api.callbacks.ValueQualifier
import com.nordarex.tsdk.api.models.Iso4217Currency

/**
 * UI message with its hold time and optional amount, currency and language details.
 */
class UiMessageData(
    private val uiId: UiMessageId,
    private val rawHoldTime: Long,
    private val rawValue: Long?,
    private val rawQualifier: ValueQualifier,
    private val rawCurrency: Iso4217Currency?,
    private val rawLanguage: LanguagePreference?,
) : UiMessage, Redactable {
    override val id: UiMessageId
        get() = uiId
    val holdTime: Long
        get() = rawHoldTime
    val value: Long?
        get() = rawValue
    val valueQualifier: ValueQualifier
        get() = rawQualifier
    val currency: Iso4217Currency?
        get() = rawCurrency
    val preferredLanguage: LanguagePreference?
        get() = rawLanguage
    /**
     * A null amount, currency or language prints as the text "null", and only the language's code
     * is shown; the first separator has no space after it, unlike the rest.
     */
    override val redactedMessage: String
        get() =
            "${id.id},$holdTime, $value, $valueQualifier, $currency, ${preferredLanguage?.code}"

    /**
     * String templates and logging of this object therefore produce the summary string.
     */
    override fun toString(): String = redactedMessage
}
