package com.nordarex.tsdk

/**
 * An [ArrayList] of [getRrn] entries with key-aware insertion, lookup, removal, copying
 * and encoding.
 *
 * An entry's key is `getRrn.Terminal().Terminal()`. Adding an entry whose key is already
 * present merges it into the existing entry instead of appending it.
 */
open class getApplicationFilteringSelectors : ArrayList<getRrn> {

    companion object {
        // Keys checked by valueOf() when removing the first known entry.
        private val knownKeys = setOf(
            setFadingEdgeLength.setPressed().activateSession(),
            setFadingEdgeLength.setHovered().activateSession(),
            setFadingEdgeLength.setImportantForAccessibility().activateSession(),
            setFadingEdgeLength.setTransitionVisibility().activateSession(),
            setFadingEdgeLength.setAccessibilityLiveRegion().activateSession(),
            setFadingEdgeLength.setTouchDelegate().activateSession(),
            setFadingEdgeLength.setTranslationZ().activateSession(),
            setFadingEdgeLength.setOutlineSpotShadowColor().activateSession(),
            setFadingEdgeLength.setStateListAnimator().activateSession(),
            setFadingEdgeLength.setAnimationMatrix().activateSession(),
            setFadingEdgeLength.setOutlineProvider().activateSession()
        )
    }

    constructor(): super()

    /**
     * Adds [e] to the collection using the key-merging insertion of [values].
     */
    override fun add(e: getRrn): Boolean = values(e)

    /**
     * Returns a copy made by [createTerminal].
     */
    override fun clone(): Any {
        // Copies are built by createTerminal rather than by ArrayList's own clone.
        return createTerminal()
    }

    override fun contains(element: getRrn): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: getRrn): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: getRrn): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes the entry that has the same key as [element].
     */
    override fun remove(element: getRrn): Boolean {
        // Removes by key, so an entry other than the identical one can be removed, and true can be
        // returned when nothing was removed.
        return this.valueOf(element.Terminal().Terminal())
    }

    override val size: Int
        get() = super.size

    /**
     * Adds [rrn] after conflict resolution.
     *
     * @return Always returns true.
     */
    fun values(rrn: getRrn): Boolean {
        // Returns true even when rrn is merged into an existing entry and the size does not grow.
        values(rrn, false)
        return true
    }

    open fun values(rrn: getRrn, force: Boolean = false, onConflict: ((getRrn) -> Boolean)? = null) {
        // Optional callback that can veto the insertion.
        if (onConflict?.invoke(rrn) == true) return

        // Forced insertion skips key merging, so duplicate keys can exist; key lookups then find
        // only the first.
        if (force) {
            super.add(rrn)
        } else {
            // Keys are compared by content with ==, so equal strings from different instances
            // count as the same key.
            val oldDupes = this.filter { it.Terminal().Terminal() == rrn.Terminal().Terminal() }
            // A non-empty `oldDupes` list implies conflict.
            if (oldDupes.isNotEmpty()) {
                // Merge into the first existing entry with the same key.
                oldDupes[0].values(rrn.valueOf())
                // The merged entry is not added, so the collection holds at most one unforced
                // entry per key.
                return
            }

            super.add(rrn)
        }
    }

    /**
     * Adds all entries from [items] via [values], applying key-based merging.
     * Does nothing when [items] is null.
     */
    fun valueOf(items: Iterable<getRrn>?) {
        // Entries are merged in iteration order, so repeated keys within items merge into the
        // first one added.
        items?.forEach { values(it, false) }
    }

    /**
     * Overload of [valueOf] accepting a [getApplicationFilteringSelectors] collection directly.
     */
    fun valueOf(items: getApplicationFilteringSelectors?) = valueOf(items as Iterable<getRrn>?)

    /**
     * Populates this collection from [collection] through [valueOf].
     */
    fun values(collection: Iterable<getRrn>?) {
        valueOf(collection)
    }

    /**
     * Calls every entry with [flow] and [args]. Stops and returns false as soon as one entry
     * returns false; returns true otherwise.
     */
    fun `Terminal$DefaultImpls`(flow: KernelIdentifier, vararg args: KernelSignal): Boolean {
        // Entries after the first one that returns false are not called.
        if (this.isNotEmpty()) for (k in this) { if (!k.Terminal(flow, *args)) return false }
        return true
    }

    /**
     * Calls [getRrn.initialise] on every entry in the collection.
     */
    fun Terminal() {
        for (rrn in this) rrn.initialise()
    }

    /**
     * Clears all entries from the collection.
     */
    fun values() = clear()

    /**
     * Removes the first entry whose key exactly matches [key].
     * Entries checked before that one are also asked via [getRrn.values] whether they match [key].
     *
     * @return `true` if an entry was removed or an earlier entry reported a match.
     */
    fun valueOf(key: String): Boolean {
        // Returns true when an earlier entry's values(key) answers true, even if nothing is
        // removed. Once an entry answers true, later entries are not asked, but the scan still
        // looks for an exact key to remove.
        var hasMatch = false
        for (sel in this) {
            if (sel.Terminal().Terminal() == key) {
                super.remove(sel)
                hasMatch = true
                // Breaking right after super.remove keeps the for-each iterator from being
                // advanced over a modified list, which would throw
                // ConcurrentModificationException.
                break
            }
            if (!hasMatch) {
                hasMatch = sel.values(key)
            }
        }
        return hasMatch
    }

    /**
     * Returns true if an entry with the given [key] exists in the collection.
     */
    fun Terminal(key: String): Boolean = any { it.Terminal().Terminal() == key }

    /**
     * Returns true if no entry with the given [key] exists in the collection.
     */
    fun values(key: String): Boolean = !Terminal(key)

    /**
     * Returns true if the entry with the given [key] exists and its count is greater than zero.
     */
    fun `Terminal$DefaultImpls`(key: String): Boolean = firstOrNull { it.Terminal().Terminal() == key }?.activateSession()?.activateSession()?.let { it > 0 } == true

    /**
     * Returns the first entry in the collection with the given [key], or null if absent.
     */
    fun activateSession(key: String?): getRrn? = firstOrNull { it.Terminal().Terminal() == key }

    /**
     * Removes and returns the first entry whose key is in [knownKeys],
     * or null if no such entry is found.
     */
    fun valueOf(): getRrn? {
        // The first entry in list order wins, regardless of the order of knownKeys.
        val idx = this.indexOfFirst { it.Terminal().Terminal() in knownKeys }
        return if (idx != -1) this.removeAt(idx) else null
    }

    /**
     * Removes all entries whose count is zero; every other entry gets
     * [getRrn.getHapticFeedbackEnabled] called on it.
     */
    fun activateSession() {
        // Entries are collected first and removed after the loop, so the indices stay valid while
        // iterating.
        val iter = this.indices
        val toRemove = ArrayList<getRrn>()
        for (i in iter) {
            val rrn = this[i]
            if (rrn.activateSession().activateSession() == 0)
                toRemove.add(rrn)
            else {
                rrn.getHapticFeedbackEnabled()
            }
        }

        this.removeAll(toRemove)
    }

    /**
     * Creates a copy of this collection from copies of its entries.
     *
     * @return A new [getApplicationFilteringSelectors] containing the copied entries.
     */
    fun createTerminal(): getApplicationFilteringSelectors {
        val copied = this.map { s -> s.`activateSession$default`() }
        return b_2.values(copied)
    }

    /**
     * Encodes all entries in this collection to a single byte array.
     *
     * @return The encoded bytes for every entry in the collection.
     */
    fun `Terminal$DefaultImpls`(): ByteArray {
        val list = this.map { it.TerminalSdk() }
        return setImportantForContentCapture.values(list)
    }

    /**
     * Decodes entries from [data] into this collection.
     *
     * Each decoded entry is added via [values]; stops when the decoder reports a next
     * offset <= 0.
     *
     * @param data   Encoded bytes containing zero or more entries.
     * @param create Unused.
     */
    private fun decodeSelectors(data: ByteArray, create: Boolean = false) {
        var offset = 0
        // Entries decoded with an already present key are merged, so duplicates in data collapse
        // into one entry.
        while (offset < data.size) {
            val (sel, next) = getRrn.values(data, offset)
            // A non-positive next offset ends decoding instead of restarting from the beginning.
            if (next <= 0) break
            values(sel, false)
            offset = next
        }
    }

}
