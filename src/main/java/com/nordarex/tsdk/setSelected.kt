package com.nordarex.tsdk

/**
 * Mutable record of terminal setup values, with a reset back to defaults and redacted logging.
 */
class setSelected(
    terminal: OutcomeStatus,
    backgroundDrawable: OutcomeStart,
    valuesFlag: Boolean,
    activated: Boolean,
    values: Boolean,
    code: Byte,
    scrollStyle: OutcomeCvm?,
    bytes: ByteArray? = null,
    bounds: setClipBounds? = null,
) : RedactedDetail {

    @get:JvmName("valueOf")
    var terminal: OutcomeStatus = terminal; private set

    @get:JvmName("activateSession")
    var backgroundDrawable: OutcomeStart = backgroundDrawable; private set

    /**
     * Set from the constructor's valuesFlag argument, not from a property of that name.
     */
    @get:JvmName("Terminal")
    var terminalDefault: Boolean = valuesFlag; private set

    @get:JvmName("values")
    var activated: Boolean = activated; private set

    /**
     * Set from the constructor's values argument; the valuesFlag argument goes to terminalDefault.
     */
    @get:JvmName("Terminal\$DefaultImpls")
    var valuesFlag: Boolean = values; private set

    @get:JvmName("TerminalSdk")
    var code: Byte = code; private set

    /** Optional scroll style, or null if unset. */
    @get:JvmName("createTerminal")
    var scrollStyle: OutcomeCvm? = scrollStyle; private set

    /** Optional raw bytes; null when none were supplied. */
    @get:JvmName("initialise")
    var bytes: ByteArray? = bytes; private set

    /** Optional bounds; null when none were supplied. */
    @get:JvmName("activateSession\$default")
    var bounds: setClipBounds? = bounds; private set

    /**
     * Resets the record back to "not set" defaults.
     *
     * - Sets [terminal] and [backgroundDrawable] to `N_A`
     * - Sets all flags to false and [code] to -1
     * - Hands any [bytes] to [b_2] and then clears [scrollStyle], [bytes] and [bounds]
     */
    @JvmName("initialise\$default")
    fun reset() {
        // Every field is overwritten, so after a reset nothing depends on the constructor
        // arguments.
        terminal = OutcomeStatus.N_A
        backgroundDrawable = OutcomeStart.N_A
        terminalDefault = false
        activated = false
        valuesFlag = false
        code = -1
        scrollStyle = null
        // Must run before bytes is cleared on the next line, or the array is dropped without
        // reaching b_2.values.
        bytes?.let { b_2.values(it) }
        bytes = null
        bounds = null
    }

    /**
     * Returns a redacted message suitable for logs.
     *
     * Raw [bytes] are not included.
     */
    override fun getRedactedMessage(): String = clone(
        arrayOf<RedactedDetail?>(
            setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(terminal.`Terminal$DefaultImpls`()),
            setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(backgroundDrawable.activateSession()),
            scrollStyle?.let { setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(it.`Terminal$DefaultImpls`()) },
            bounds?.let { setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(it.`Terminal$DefaultImpls`()) },
            getPrivateKeyMemento.`Terminal$DefaultImpls`(terminalDefault),
            getPrivateKeyMemento.`Terminal$DefaultImpls`(activated),
        ),
    ).getRedactedMessage()

    companion object {
        /** Returns an empty string once the [getResponseHandler] object is initialised. */
        @JvmStatic
        fun setLogger(): String {
            // Referenced only to force the object's initialisation; the value itself is discarded.
            getResponseHandler
            return ""
        }
    }
}
