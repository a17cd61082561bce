package com.nordarex.tsdk

/**
 * Registry of the drawables known per (id, kernel), plus the kernel used when a caller
 * does not name one.
 */
object setOnContextClickListener {
    /**
     * Built once at load, keyed "id_kernel", so one id may have a separate entry per kernel; if a
     * kernel lists one id twice, toMap keeps the later one.
     */
    private val byKey: Map<String, setVerticalScrollbarTrackDrawable> = listOf(
        KernelIdentifier.KERNEL_2 to getExpirationDateYear.values(),
        KernelIdentifier.KERNEL_3 to getExpirationDateYear.valueOf(),
        KernelIdentifier.KERNEL_4 to getExpirationDateYear.`Terminal$DefaultImpls`(),
        KernelIdentifier.KERNEL_6 to getExpirationDateYear.Terminal(),
        KernelIdentifier.KERNEL_13 to getExpirationDateYear.activateSession(),
        KernelIdentifier.KERNEL_INTERAC to getExpirationDateYear.createTerminal(),
        KernelIdentifier.KERNEL_EFTPOS to getExpirationDateYear.TerminalSdk(),
        KernelIdentifier.OTHER to getExpirationDateYear.`initialise$default`(),
    ).flatMap { (kernel, drawables) ->
        drawables.map { drawable -> keyFor(drawable.activateSession(), kernel) to drawable }
    }.toMap()

    /**
     * Starts as OTHER and is read at call time by every default-kernel lookup and check below.
     */
    private var defaultKind: KernelIdentifier = KernelIdentifier.OTHER

    @JvmStatic
    fun Terminal(): KernelIdentifier = defaultKind

    /**
     * Changing this redirects all later default-kernel lookups; existing entries stay as they are.
     */
    @JvmStatic
    fun Terminal(kind: KernelIdentifier) {
        defaultKind = kind
    }

    /** True if a drawable is registered for (terminalId, kernel). */
    @JvmStatic
    fun `Terminal$DefaultImpls`(terminalId: String?, kernel: KernelIdentifier): Boolean =
        values(terminalId, kernel) != null

    /**
     * Uses the kernel that is default when called, and builds a fresh entry for a non-empty id
     * that has none; a null or empty id gives null.
     */
    @JvmStatic
    fun valueOf(listener: setOnContextClickListener, terminalId: String?): setVerticalScrollbarTrackDrawable? =
        findDrawable(terminalId, true)

    /**
     * Looks up the entry for the default kernel; a missing entry is created only for a
     * non-empty id, otherwise null is returned.
     */
    private fun findDrawable(terminalId: String?, create: Boolean): setVerticalScrollbarTrackDrawable? =
        values(terminalId, defaultKind)
            ?: if (!terminalId.isNullOrEmpty()) createDrawable(terminalId) else null

    /** Get or create the entry for an exact (terminalId, kernel). */
    @JvmStatic
    fun `Terminal$DefaultImpls`(
        listener: setOnContextClickListener,
        terminalId: String,
        kernel: KernelIdentifier,
    ): setVerticalScrollbarTrackDrawable? =
        findOrCreate(terminalId, kernel, true)

    /**
     * Lookup of an (terminalId, kernel) entry, creating a new one when it is missing.
     */
    private fun findOrCreate(terminalId: String, kernel: KernelIdentifier, create: Boolean): setVerticalScrollbarTrackDrawable? =
        values(terminalId, kernel)
            ?: createDrawable(terminalId)

    /** Lookup that never creates; returns null for a null id or an unknown key. */
    @JvmStatic
    fun values(terminalId: String?, kernel: KernelIdentifier): setVerticalScrollbarTrackDrawable? =
        if (terminalId == null) null else byKey[keyFor(terminalId, kernel)]

    /**
     * New entry that uses the id for both of its names.
     */
    private fun createDrawable(
        terminalId: String,
    ): setVerticalScrollbarTrackDrawable =
        setVerticalScrollbarTrackDrawable(
            terminalId,
            terminalId,
            setVerticalScrollbarThumbDrawable.values(),
            LengthRangeRule(
                ValueFormat._BINARY, 0, 252,
            ),
            setBackgroundResource.NONE,
            "",
        )

    /**
     * Checks [color] against the entry for the default kernel.
     */
    @JvmStatic
    fun activateSession(
        listener: setOnContextClickListener,
        source: setScrollbarFadingEnabled,
        terminalId: String,
        color: KernelSignal,
    ): Boolean = listener.activateSession(
        source, terminalId, color, true,
    )

    /**
     * Always lets NONE stand for any color.
     */
    private fun activateSession(
        source: setScrollbarFadingEnabled,
        terminalId: String,
        color: KernelSignal,
        flag: Boolean,
    ): Boolean = valueOf(source, terminalId, color, defaultKind, true)

    /**
     * Checks [color] against an exact (terminalId, kernel) entry.
     */
    @JvmStatic
    fun `Terminal$DefaultImpls`(
        listener: setOnContextClickListener,
        source: setScrollbarFadingEnabled,
        terminalId: String,
        color: KernelSignal,
        kernel: KernelIdentifier,
    ): Boolean = listener.valueOf(source, terminalId, color, kernel, true)

    /**
     * A list supplied by [source] decides on its own; otherwise the (terminalId, kernel)
     * entry is used, where NONE also accepts any color when [allowNone] is set.
     */
    fun valueOf(
        source: setScrollbarFadingEnabled,
        terminalId: String,
        color: KernelSignal,
        kernel: KernelIdentifier,
        allowNone: Boolean,
    ): Boolean {
        // A list from the source wins outright: the registry is skipped and NONE is not treated as
        // a wildcard.
        source.`initialise$default`(terminalId)?.values()?.let { return it.contains(color) }
        // Entries made for unknown ids are never added to the map, so each call builds a new one
        // and `values` still reports the key as unknown.
        val drawable =
            `Terminal$DefaultImpls`(this, terminalId, kernel) ?: throw openContextMenu(2012, terminalId)
        // A listed color passes; otherwise NONE passes it only when allowNone is set, so {NONE}
        // with allowNone false gives false.
        if (!drawable.values().contains(color)) {
            if (!allowNone || !drawable.values().contains(KernelSignal.NONE)) {
                return false
            }
        }
        return true
    }

    /**
     * Checks if the entry for the default kernel contains [menu].
     */
    fun values(terminalId: String, menu: TagTemplate): Boolean =
        activateSession(terminalId, menu, defaultKind)

    /** Checks [menu] on an exact (terminalId, kernel) entry. */
    fun activateSession(terminalId: String, menu: TagTemplate, kernel: KernelIdentifier): Boolean =
        (`Terminal$DefaultImpls`(this, terminalId, kernel) ?: throw openContextMenu(2013, terminalId))
            .`Terminal$DefaultImpls`()
            .contains(menu)

    /**
     * Id "A1" with kernel value v gives "A1_v".
     */
    private fun keyFor(terminalId: String, kernel: KernelIdentifier): String =
        "${terminalId}_${kernel.valueOf()}"
}
