/*
 * Holds a kernel configuration and builds lookup indexes from it when constructed. The init block
 * collects every (configuration key, entry) pair from terminalsByKey once and derives a tag
 * grouping and two hint tables from those pairs; the getters then return these same prebuilt
 * objects. The session method runs the configurations, the values and the terminals in that order,
 * then checks mandatory tags last and throws on the first gap.
 */
package com.nordarex.tsdk

/**
 * Indexed view of the kernel configuration, with lookups by tag type and
 * validation of mandatory tags per kernel.
 */
class setAccessibilityHeading(
    private val selectors: getApplicationFilteringSelectors,
    private val terminalsByKey: Map<KernelIdentifier, setFocusedByDefault>,
    private val values: List<getValue>,
    private val terminals: List<setChildIndicatorBoundsRelative>,
    private val extras: List<q>,
    private val createTerminal: OnlineRequestTags,
) {
    // Secondary index for interface-based lookups
    private val tagIndex: Map<fz, List<setSaveFromParentEnabled>>
    private val keyHints: setRevealOnFocusHint<KernelIdentifier, setPressed>
    private val valueHints: setRevealOnFocusHint<fz, setSaveFromParentEnabled>

    /**
     * The pairs are computed first because all three indexes below are derived from them.
     */
    init {
        // Every (configuration key, entry) pair across all configurations
        val pairs = terminalsByKey.values.flatMap { config ->
            config.`Terminal$DefaultImpls`().values.map { config.valueOf() to it }
        }
        // All values of all entries are grouped by their valueOf() result without removing
        // duplicates, so two entries holding values with an equal key give a list of two.
        tagIndex = pairs.flatMap { it.second.values().values }.groupBy { it.valueOf() }
        keyHints = setRevealOnFocusHint<KernelIdentifier, setPressed>().also { hints ->
            for ((source, pressed) in pairs) {
                // One call is made per pair, with the entry's own Terminal$DefaultImpls() result
                // passed alongside the configuration key.
                hints.values(source, pressed.`Terminal$DefaultImpls`(), pressed)
            }
        }
        valueHints = setRevealOnFocusHint<fz, setSaveFromParentEnabled>().also { hints ->
            for ((_, pressed) in pairs) {
                for ((key, value) in pressed.values()) {
                    // One call is made per value rather than per entry, so an entry with three
                    // values adds three hints.
                    hints.values(key, pressed.`Terminal$DefaultImpls`(), value)
                }
            }
        }
    }

    fun values(): getApplicationFilteringSelectors = selectors

    fun `Terminal$DefaultImpls`(): Map<KernelIdentifier, setFocusedByDefault> = terminalsByKey

    fun activateSession(): List<getValue> = values

    fun valueOf(): List<setChildIndicatorBoundsRelative> = terminals

    fun Terminal(): List<q> = extras

    fun `activateSession$default`(): OnlineRequestTags = createTerminal

    fun initialise(): Map<fz, List<setSaveFromParentEnabled>> = tagIndex

    fun TerminalSdk(): setRevealOnFocusHint<KernelIdentifier, setPressed> = keyHints

    fun createTerminal(): setRevealOnFocusHint<fz, setSaveFromParentEnabled> = valueHints

    /**
     * The Boolean from any is discarded, and the result of validateMandatoryTags is ignored
     * because a failure surfaces as an exception.
     */
    fun `Terminal$DefaultImpls`(session: setContentCaptureSession) {
        // Stops at the first configuration that reports true
        terminalsByKey.any { (key, config) -> config.`Terminal$DefaultImpls`(key, values()) }
        values.forEach { it.valueOf() }
        // Terminals receive the session only after every value has been processed.
        terminals.forEach { it.valueOf(session) }
        validateMandatoryTags()
    }

    /**
     * Checks that every mandatory tag applicable to a kernel is present in the
     * merged selectors; throws with code 4006 when one is missing.
     */
    private fun validateMandatoryTags(): Boolean {
        for ((key, config) in terminalsByKey) {
            // A fresh merge is built for each kernel from the shared selectors first and the
            // kernel's own selectors second, so a tag found in either counts as present.
            val merged = getApplicationFilteringSelectors()
            merged.valueOf(values())
            merged.valueOf(config.values())
            val required = mandatoryTags.filter {
                // Only tags that apply to this kernel are kept, and an empty list makes all()
                // return true.
                setOnContextClickListener.`Terminal$DefaultImpls`(it.activateSession(), key)
            }
            val complete = required.all { tag ->
                val present = merged.`Terminal$DefaultImpls`(tag.activateSession())
                if (!present) {
                    SdkEventLog.valueOf(
                        "Mandatory tag '" + tag.activateSession() +
                            "' is missing from kernel configuration: " + config.valueOf().valueOf()
                    )
                    // Throwing stops the loop at the first missing tag, so later tags and kernels
                    // are not checked.
                    throw setOnCreateContextMenuListener(
                        4006,
                        "" + config.valueOf().valueOf() + ", " + tag.activateSession()
                    )
                }
                present
            }
            if (!complete) return false
        }
        // True is returned only after every kernel passes, and an empty terminalsByKey also
        // returns true.
        return true
    }

    companion object valueOf {
        /**
         * Being a Set, this keeps a single copy of any of these four results that are equal.
         */
        private val mandatoryTags: Set<setVerticalScrollbarTrackDrawable> = setOf(
            setFadingEdgeLength.getExpirationDateYear(),
            setFadingEdgeLength.getErrorCode(),
            setFadingEdgeLength.registerForContextMenu(),
            setFadingEdgeLength.onContextItemSelected(),
        )
    }
}
