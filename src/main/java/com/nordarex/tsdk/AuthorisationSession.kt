package com.nordarex.tsdk

class AuthorisationSession(listener: setOnDragListener, t: t?, animator: setStateListAnimator) : setHorizontalFadingEdgeEnabled<KernelEftposConfig>(listener, t, animator, KernelIdentifier.KERNEL_EFTPOS) {
    private val initialData: ByteArray = setImportantForContentCapture.activateSession(Terminal().valueOf(), 5)

    private var logoDescription: OdaMethod = OdaMethod.NONE

    private lateinit var verticalScrollBar: CidCryptogramType

    private var lastRrn: getRrn? = null

    /**
     * Returns the array built once at construction, the same instance on every call.
     */
    fun deactivate(): ByteArray = initialData

    fun AuthorisationRequest(): OdaMethod = logoDescription
    fun Terminal(state: OdaMethod) {
        logoDescription = state
    }

    /**
     * Throws UninitializedPropertyAccessException if values() has not been called first.
     */
    fun getPrivateKeyMemento(): CidCryptogramType = verticalScrollBar

    fun values(session: CidCryptogramType) {
        verticalScrollBar = session
    }

    /** Accepts the drawable only if it is recognised and its data has exactly [length] bytes. */
    fun `Terminal$DefaultImpls`(drawable: setVerticalScrollbarTrackDrawable, length: Int): Boolean {
        return Terminal(drawable.activateSession()) && `Terminal$DefaultImpls`(drawable).valueOf().size == length
    }

    fun AuthorisationResponse() {
        // Stays null when the lookup returns null, which makes getEncryptedTransactionData a
        // no-op.
        lastRrn = Terminal(setFadingEdgeLength.setFadingEdgeLength())?.`activateSession$default`()
        // The second argument is a zero-filled array whose size comes from values().
        `Terminal$DefaultImpls`(getRrn.Terminal(setFadingEdgeLength.setFadingEdgeLength().activateSession(),
            ByteArray(setFadingEdgeLength.setFadingEdgeLength().valueOf().values())))
    }

    fun getEncryptedTransactionData() {
        lastRrn?.also { `Terminal$DefaultImpls`(it) }
    }
}
