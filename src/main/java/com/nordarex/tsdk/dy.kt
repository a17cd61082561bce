/*
 * Holds per-session state for a KERNEL_6 specialisation of setHorizontalFadingEdgeEnabled. That
 * state is a selector set built at construction, two nullable getRrn slots and three boolean
 * flags, each read and written through paired accessors. AuthorisationCallbackKt supplies fallback
 * bytes when the superclass returns none. `initialise$default` re-initialises the selectors and
 * both slots after the superclass does. valueOf screens entries against a context menu before
 * handing them on.
 */
package com.nordarex.tsdk

class dy(
        listener: setOnDragListener,
        config: t?,
        animator: setStateListAnimator
) : setHorizontalFadingEdgeEnabled<setAnimationMatrix>(
        listener, config, animator, KernelIdentifier.KERNEL_6
) {
    private val filteringSelectors = getApplicationFilteringSelectors()
    private var rrnValue: getRrn? = null
    /**
     * Computed once from a fresh Terminal instance at construction; deactivate only reports it,
     * and nothing here changes it.
     */
    private val deactivateFlag = Terminal().activateSession()
    private var pendingRrn: getRrn? = null
    private var sessionActive: Boolean = false
    private var terminalFlag = false
    /**
     * Starts false and is only ever set to true, by getPrimaryAccountNumber; `initialise$default`
     * does not reset it.
     */
    private var terminalCreated = false

    fun deactivate(): Boolean = deactivateFlag

    fun AuthorisationRequest(): Boolean = terminalFlag

    fun `Terminal$DefaultImpls`(flag: Boolean) {
        terminalFlag = flag
    }

    fun Terminal(rrn: getRrn?) {
        rrnValue = rrn
    }

    fun getEncryptedTransactionData(): getRrn? = rrnValue

    fun getResponseHandler(): Boolean = sessionActive

    fun values(activateSession: Boolean) {
        sessionActive = activateSession
    }

    fun getPublicKey(): getApplicationFilteringSelectors = filteringSelectors

    fun getPrivateKeyMemento(): getRrn? = pendingRrn

    fun valueOf(rrn: getRrn?) {
        pendingRrn = rrn
    }

    fun AuthorisationResponse(): Boolean = terminalCreated

    fun getPrimaryAccountNumber() {
        terminalCreated = true
    }

    /**
     * Superclass bytes win when present. Only on null are bytes built from setFadingEdgeLength's
     * value through setMultiChoiceModeListener, and a null lookup makes the whole result null.
     */
    override fun AuthorisationCallbackKt(): ByteArray? {
        val publicKeyData = super.AuthorisationCallbackKt()
        if (publicKeyData == null) {
            val rrn = Terminal(setFadingEdgeLength.setVerticalScrollbarThumbDrawable())
            if (rrn == null) {
                return null
            } else {
                val parser = setMultiChoiceModeListener(rrn)
                return setImportantForContentCapture.`Terminal$DefaultImpls`(
                        parser.`TerminalSdk$Configuration`().`activateSession$default`()
                )
            }
        }
        return publicKeyData
    }

    /**
     * super runs first, then the selectors and each non-null getRrn slot are initialised; null
     * slots are skipped.
     */
    override fun `initialise$default`() {
        super.`initialise$default`()
        filteringSelectors.Terminal()
        pendingRrn?.initialise()
        val sessionActive0 = rrnValue != null
        if (sessionActive0) rrnValue!!.initialise()
    }

    /**
     * Passes this instance's selectors, rrn, true and null to the static helper.
     */
    fun values(rrn: getRrn) {
        getApplicationFilteringSelectors.Terminal(filteringSelectors, rrn, true, null)
    }

    companion object {
        @JvmStatic
        fun values(selectors: getApplicationFilteringSelectors): getRrn {
            // Collects one entry per selector, later combined with setFadingEdgeLength's exception
            // value into a single getRrn.
            val selectorLayout = ByteChunkList()

            // map is used only for its per-element effects: each copy takes a value from its
            // original before being appended.
            selectors.map {
                val copy = it.`activateSession$default`()
                copy.activateSession().Terminal(it.activateSession().activateSession())
                selectorLayout.valueOf(copy.valueOf())
            }

            return getRrn.values.Terminal(
                    setFadingEdgeLength.getException().activateSession(),
                    selectorLayout.valueOf()
            )
        }
    }

    override fun valueOf(rrn: getRrn, menu: TagTemplate?): Boolean {

        // With a context menu, the check for this entry must pass before it is handed on.
        if (activateSession(rrn.Terminal().Terminal()) && menu != null) {
            if (!setOnContextClickListener.activateSession.values(rrn.Terminal().Terminal(), menu)
            ) {
                return false
            }
        }

        // Reached when there is no menu, the first check fails, or the menu check passes.
        `Terminal$DefaultImpls`(rrn)
        return true
    }

}
