/*
 * Loads a configuration from bytes supplied by the constructor's source, keeps it in memory and
 * answers queries about terminals, protocols and selectors against it. Terminal() decodes the
 * payload as UTF-8 JSON and replaces the config, and values() drops it; both also replace the
 * cache with a fresh instance. Most readers throw setOnCreateContextMenuListener(3021) while no
 * config is loaded, but valueOf(protocol) and values(KernelIdentifier) return empty or default
 * results instead. Selector lookups try the cache first and otherwise merge selectors in
 * resolveSelectors. Only valueOf(protocol) fills the cache, so it has to run after a load before
 * lookups can hit it.
 */
package com.nordarex.tsdk

class setWindowInsetsAnimationCallback(
    private val source: junkify,
) : setIndicatorBounds, setScaleY, setStateListAnimator {
    /**
     * Stays null until Terminal() loads a payload and again after values(); every reader takes a
     * local snapshot of it before use.
     */
    private var config: setAccessibilityHeading? = null
    /**
     * Filled by valueOf(protocol) under the protocol and each entry's options value, and read back
     * in Terminal$DefaultImpls.
     */
    private var cache = setRevealOnFocusHint<fz, setSaveFromParentEnabled>()

    fun Terminal() {
        // A null payload aborts the load and leaves the previous config and cache untouched.
        val payload = source.values()
            ?: throw setOnCreateContextMenuListener(3021)

        val json = payload.toString(Charsets.UTF_8)
        this.config = setNextClusterForwardId.values(
            setOnApplyWindowInsetsListener.valueOf(json),
        )
        // The cache is replaced after the new config is stored, so entries built from the old
        // config are not served against the new one.
        cache = setRevealOnFocusHint<fz, setSaveFromParentEnabled>()
        SdkEventLog.Terminal("Terminal config is set")
    }

    fun values() {
        this.config = null
        cache = setRevealOnFocusHint<fz, setSaveFromParentEnabled>()
        SdkEventLog.Terminal("Terminal config is cleared")
    }

    fun `Terminal$DefaultImpls`(
        terminal: KernelIdentifier,
        protocol: fz,
        options: setOnDragListener,
    ): getApplicationFilteringSelectors {
        // On a cache miss the merged result from resolveSelectors is returned without being
        // stored, so repeated misses recompute it each time.
        return cache.values(protocol, options)
            ?.getTotalElapsedTimeout()
            ?.createTerminal()
            ?: resolveSelectors(terminal, protocol, options)
    }

    fun Terminal(terminal: KernelIdentifier): List<setVerticalScrollbarTrackDrawable> {
        val configSnapshot = config
            ?: throw setOnCreateContextMenuListener(3021)

        // A set holds items taken from both the config-wide list and the terminal's own list, so
        // any equal items collapse into one.
        val discoveredTerminalItems = mutableSetOf<setVerticalScrollbarTrackDrawable>()
        discoveredTerminalItems += configSnapshot.`activateSession$default`().`Terminal$DefaultImpls`()
            .mapNotNull {
                setOnContextClickListener.`Terminal$DefaultImpls`(setOnContextClickListener.activateSession, it, terminal)
            }
        // Only the first entry whose Terminal() equals the requested terminal adds items; if no
        // entry matches, only the config-wide items remain.
        configSnapshot.`activateSession$default`()
            .valueOf()
            .firstOrNull { it.Terminal() == terminal }
            ?.`Terminal$DefaultImpls`()
            ?.mapNotNull {
                setOnContextClickListener.`Terminal$DefaultImpls`(setOnContextClickListener.activateSession, it, terminal)
            }
            ?.let {
                discoveredTerminalItems += it
            }

        // Items are sorted ascending by activateSession(), and items with equal keys keep their
        // insertion order.
        return discoveredTerminalItems.sortedBy { it.activateSession() }.toList()
    }

    // Merges the config-wide selectors with the terminal, protocol and option specific ones
    private fun resolveSelectors(
        terminal: KernelIdentifier,
        protocol: fz,
        options: setOnDragListener,
    ): getApplicationFilteringSelectors {
        val configSnapshot = config
            ?: throw setOnCreateContextMenuListener(3021)

        // The `!!` makes this throw if the config has no terminal map at all, while a missing
        // terminal key just gives null.
        val terminalConfig = configSnapshot.`Terminal$DefaultImpls`()!![terminal]
        val merged = configSnapshot.values().createTerminal()
        val terminalSelectors = terminalConfig?.values()?.createTerminal()
            ?: getApplicationFilteringSelectors()
        val terminalProtocols = configSnapshot.TerminalSdk()
            .values(terminal, options) as setPressed?
        val protocolSelectors = terminalProtocols?.activateSession()?.createTerminal()
            ?: getApplicationFilteringSelectors()
        val optionSelectors = terminalProtocols?.values()
            ?.get(protocol)
            ?.getTotalElapsedTimeout()
            ?.createTerminal()
            ?: getApplicationFilteringSelectors()

        // These calls apply the terminal, protocol and option selectors onto the config-wide base
        // in that order. A missing level contributes a default-constructed selector object.
        merged.valueOf(terminalSelectors)
        merged.valueOf(protocolSelectors)
        merged.valueOf(optionSelectors)
        return merged
    }

    override fun valueOf(protocol: fz): List<setSaveFromParentEnabled> {
        val configSnapshot = config ?: return emptyList()
        // Unlike most readers, this returns an empty list when there is no config or no entries
        // for the protocol.
        val entries = configSnapshot.initialise()?.get(protocol) ?: return emptyList()

        val result = entries.map { entry ->
            val enabled = setSaveFromParentEnabled(
                protocol,
                entry.values(),
                entry.Terminal(),
                entry.`Terminal$DefaultImpls`(),
                entry.activateSession(),
                entry.initialise(),
                entry.`activateSession$default`(),
                entry.`initialise$default`(),
                entry.TerminalSdk(),
                entry.createTerminal(),
                entry.setLogger(),
                entry.setRedactedLogger(),
                resolveSelectors(
                    entry.values(),
                    protocol,
                    entry.Terminal(),
                ),
            )
            // Each built entry is cached under the protocol and entry.Terminal(), which is the
            // same value passed as options to resolveSelectors above.
            cache.values(protocol, entry.Terminal(), enabled)
            enabled
        }
        return result
    }

    override fun values(pinpadConfig: KernelIdentifier): getApplicationFilteringSelectors {
        // With no config, an unknown pinpadConfig or a missing value, this returns a
        // default-constructed selector object instead of throwing.
        return config?.`Terminal$DefaultImpls`()?.get(pinpadConfig)?.values()
            ?: getApplicationFilteringSelectors()
    }

    override fun values(
        pinpadConfig: setOnDragListener,
        protocol: fz,
        defaultEmvAid: List<String>,
    ): setSaveFromParentEnabled? {
        val configSnapshot = config
            ?: throw setOnCreateContextMenuListener(3021)

        val defaultConfig = configSnapshot.createTerminal().values(
            protocol,
            pinpadConfig,
        ) as setSaveFromParentEnabled?

        // The stored entry is only returned when its flag is set or its key bytes match
        if (defaultConfig == null ||
            (!defaultConfig.`activateSession$default`()
                && !(pinpadConfig.`Terminal$DefaultImpls`()
                    .contentEquals(defaultConfig.Terminal().`Terminal$DefaultImpls`())))
        ) {
            // For example, an entry with the flag false and different key bytes yields null, while
            // equal bytes return it even though the flag is false.
            return null
        } else {
            return defaultConfig
        }
    }

    fun valueOf(): List<getValue> =
        config?.activateSession()
            ?: throw setOnCreateContextMenuListener(3021)

    override fun activateSession(): List<setChildIndicatorBoundsRelative> =
        config?.valueOf()
            ?: throw setOnCreateContextMenuListener(3021)

    override fun `Terminal$DefaultImpls`(): List<q> =
        config?.Terminal()
            ?: throw setOnCreateContextMenuListener(3021)

    /**
     * This throws code 3027, carrying terminal.valueOf() as text, both when no config is loaded
     * and when the terminal is unknown. It never throws 3021.
     */
    override fun activateSession(terminal: KernelIdentifier): setClipToOutline {
        val configSnapshot = config
        return configSnapshot?.`Terminal$DefaultImpls`()
            ?.get(terminal)?.activateSession()
            ?: throw setOnCreateContextMenuListener(3027, terminal.valueOf().toString())
    }
}
