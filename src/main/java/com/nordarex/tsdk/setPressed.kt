package com.nordarex.tsdk

/**
 * Holds the application selection details together with the
 * [setSaveFromParentEnabled] entries configured for the application.
 *
 * @property listenerField The application every entry in [valuesField] has to belong to.
 * @property selectorsField The [getApplicationFilteringSelectors] that contains the filters used to select the specific type of card.
 * @property valuesField The [setSaveFromParentEnabled] entries from the configuration.
 */
data class setPressed(
    private val listenerField: setOnDragListener,
    private val selectorsField: getApplicationFilteringSelectors,
    private val valuesField: Map<fz, setSaveFromParentEnabled>,
    @JvmField var aid: String?
) {

    val selectors: getApplicationFilteringSelectors
        get() {
            return selectorsField
        }

    val values: Map<fz, setSaveFromParentEnabled>
        get() {
            return valuesField
        }

    val dragListener: setOnDragListener get() {
        return listenerField
    }

    /**
     * Activates every configured entry with [payload] combined with [selectors].
     *
     * @return true
     * @throws setOnCreateContextMenuListener if an entry belongs to another application.
     */
    fun verify(kernelFile: KernelIdentifier, payload: getApplicationFilteringSelectors): Boolean {
        // Payload selectors are merged first and this object's selectors second, into a fresh
        // instance passed to every activated entry.
        val mergedSelectors = getApplicationFilteringSelectors()
        mergedSelectors.valueOf(payload)
        mergedSelectors.valueOf(selectors)

        // all stops at the first entry from another application, so entries before it stay
        // activated when the exception is thrown. An empty map passes and activates nothing.
        val valid = valuesField.all { applicationProperties ->
            if (applicationProperties.value.Terminal() == dragListener) {
                applicationProperties.value.activateSession(kernelFile, mergedSelectors)
                true
            } else {
                false
            }
        }

        // The AID derived from dragListener is logged, then thrown with code 4002.
        if (!valid) {
            SdkEventLog.Terminal("Invalid application configuration, AID: ${setImportantForContentCapture.activateSession(dragListener.`Terminal$DefaultImpls`())}")
            throw setOnCreateContextMenuListener(4002, setImportantForContentCapture.activateSession(dragListener.`Terminal$DefaultImpls`()))
        }

        return true
    }

    /**
     * Fixed text replaces the generated data-class toString, so field values never appear in the
     * string form.
     */
    override fun toString(): String = "AC"
}
