/*
 * Builds a redacted message from messages. Each key in drawables, and then the key in pairs, is
 * looked up, and for each entry found its TerminalSdk() value is wrapped by
 * setImportantForContentCapture.activateSession. The results go through clone, whose
 * getRedactedMessage is returned.
 */
package com.nordarex.tsdk

class setAutofillId(
    private val messages: setLayoutParams,
) : RedactedDetail {

    private val drawables = listOf(
        setFadingEdgeLength.getCardData(),
        setFadingEdgeLength.getPrivateKeyMemento(),
        setFadingEdgeLength.setFadingEdgeLength(),
        setFadingEdgeLength.junkify(),
        setFadingEdgeLength.GetCardDataFailed(),
    )

    /**
     * The 12 is passed as the second argument to activateSession for this key's value.
     */
    private val pairs = listOf(
        setFadingEdgeLength.getResponseHandler() to 12,
    )

    override fun getRedactedMessage(): String {
        // A missing entry or a null TerminalSdk() leaves a null at that position rather than being
        // dropped.
        val traversals: List<RedactedDetail?> = drawables.map { drawable ->
            messages.Terminal(drawable)?.TerminalSdk()?.let { name ->
                setImportantForContentCapture.activateSession(name)
            }
        }
        // The drawables results come first, in list order, followed by the pairs results.
        return clone(
            arrayOf(
                *traversals.toTypedArray(),
                *activateSession().toTypedArray(),
            ),
        ).getRedactedMessage()
    }

    private fun activateSession(): List<RedactedDetail?> =
        pairs.map { (drawable, resource) ->
            messages.Terminal(drawable)?.TerminalSdk()?.let { name ->
                setImportantForContentCapture.activateSession(name, resource)
            }
        }
}
