package com.nordarex.tsdk

/**
 * Selector list whose bytes exclude the entries matching the record
 * found through the layout params.
 */
class setScrollBarSize(private val layoutParams: setLayoutParams) : getApplicationFilteringSelectors() {

    override fun values(rrn: getRrn, flag: Boolean, predicate: ((getRrn) -> Boolean)?) {
        // Always forwards true and no predicate, whatever the caller passed.
        super.values(rrn, true, null)
    }

    fun `initialise$default`(): ByteArray {
        // With no found record, the unfiltered bytes of this list are returned.
        val rrn = layoutParams.`initialise$default`(setFadingEdgeLength.getPrivateKeyMemento().activateSession())
            ?: return `Terminal$DefaultImpls`()

        // Keep every entry whose identifier differs from the found record.
        val selectors = getApplicationFilteringSelectors()
        selectors.addAll(filter { it.Terminal().Terminal() != rrn.Terminal().Terminal() })

        // The found record's bytes are appended last, and only when this second check passes.
        // Otherwise that record is left out entirely.
        if (!layoutParams.`activateSession$default`(setFadingEdgeLength.setContentView().activateSession())) {
            return selectors.`Terminal$DefaultImpls`()
        }
        return selectors.`Terminal$DefaultImpls`() + rrn.valueOf()
    }
}
