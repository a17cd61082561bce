/*
 * Base for kernel handlers that keep injected collaborators and a parameter object of type T, and
 * run kernel states one at a time. Each state passed to activateSession(addSuppressed) is logged
 * with timings, stored as currentKernel, then handed to the subclass's Terminal(addSuppressed),
 * whose returned KernelState, if any, goes on to activateSession. params is lateinit, so
 * values(value) must be called before any method that reads it. Incoming messages are routed by
 * the type of fade's value to a handler chosen by the kernel identifier in params.
 */
package com.nordarex.tsdk

/**
 * Abstract class for any to-be-executed Kernels
 */
abstract class setTranslationX<T : setLayoutParams> internal constructor(
    private val fade: setScrollBarDefaultDelayBeforeFade,
    private val id: getId,
    private val store: t,
    private val qualifier: getValueQualifier,
    private val terminalCreator: setFilterTouchesWhenObscured,
    private val settings: setX
) : initCause() {
    /**
     * Set once in init; every "start" log line reports milliseconds since construction.
     */
    private val createdAt: Long
    /**
     * Stays 0 until the first run, but is only read once currentKernel is non-null, so that 0
     * never appears in a log.
     */
    private var lastStartMillis: Long = 0

    private lateinit var params: T

    /**
     * Null until the first runKernel call; read by canCreateTerminal and exposed through
     * `activateSession$default`().
     */
    private var currentKernel: addSuppressed? = null

    init {
        createdAt = System.currentTimeMillis()
    }

    /**
     * Takes store, qualifier and terminalCreator from three calls to
     * TransactionProcessingResult.DefaultImpls.activateSession().
     */
    constructor(
        fade: setScrollBarDefaultDelayBeforeFade,
        id: getId,
        settings: setX
    ) : this(
        fade, id, TransactionProcessingResult.DefaultImpls.activateSession().activateSession(),
        TransactionProcessingResult.DefaultImpls.activateSession().Terminal(),
        TransactionProcessingResult.DefaultImpls.activateSession().values(), settings
    )

    protected fun `Terminal$DefaultImpls`(): setScrollBarDefaultDelayBeforeFade = fade

    protected fun Terminal(): getId = id

    protected fun values(): t = store

    protected fun valueOf(): getValueQualifier = qualifier

    protected fun activateSession(): setFilterTouchesWhenObscured = terminalCreator

    protected fun TerminalSdk(): setX = settings

    /**
     * Throws UninitializedPropertyAccessException if values(value) has not been called yet.
     */
    protected fun `initialise$default`(): T = params

    protected fun values(value: T) {
        params = value
    }

    open fun createTerminal(): Boolean {
        return if (params.`Terminal$DefaultImpls`() == KernelIdentifier.KERNEL_3) {
            canCreateTerminal()
        } else {
            true
        }
    }

    /**
     * The JvmName annotations give Java callers valueOf, Terminal$DefaultImpls and Terminal in
     * place of these Kotlin names.
     */
    @JvmName("valueOf")
    suspend fun start() = activateSession(KernelState.START)

    @JvmName("Terminal\$DefaultImpls")
    suspend fun startSecondTap() = activateSession(KernelState.START_2ND_TAP)

    @JvmName("Terminal")
    suspend fun dispatch(replace: KernelState) = activateSession(replace)

    suspend fun valueOf(message: getLocalizedMessage) {
        // Throws ClassCastException if fade's value is not a setBackground.
        val background = fade.`Terminal$DefaultImpls`() as setBackground
        SdkEventLog.values(20039, getEncryptedTransactionData.Terminal(background.values()))
        when (background.values()) {
            setForeground.ONLINE -> {
                onlineResponseHandler(background).valueOf(
                    params, fade, message,
                    background
                )
            }

            setForeground.PIN -> {
                feedbackHandler().valueOf(
                    params, fade, message,
                    background
                )
            }

            // STOP uses no handler; the message acts on params and fade itself.
            setForeground.STOP -> message.`activateSession$default`(params, fade)
            else -> throw getStackTrace(32, background.values().toString())
        }
    }

    final override fun Terminal(signal: KernelState): addSuppressed {
        setNextFocusLeftId.values("start kernel signal $signal")
        // A signal that maps to null fails with code 14 and the signal's text.
        return signal.Terminal() ?: throw getStackTrace(14, signal.toString())
    }

    /**
     * Sends a zero-filled value for the given entry when the response requires it
     */
    fun Terminal(response: fy, rrn: setVerticalScrollbarTrackDrawable) {
        if (response.values()) {
            // The value's length comes from rrn.valueOf().values(), so a length of 6 gives six
            // zero bytes.
            params.`Terminal$DefaultImpls`(
                getRrn.values.Terminal(
                    rrn.activateSession(),
                    ByteArray(rrn.valueOf().values())
                )
            )
        }
    }

    fun activateSession(response: fy) {
        // Walks the companion list in order; keys missing from the response are skipped, present
        // ones are converted and written into params.
        `Terminal$DefaultImpls`.forEach { rrn ->
            val msg = response.valueOf().activateSession(rrn.activateSession())
            if (msg != null) params.`Terminal$DefaultImpls`(msg.`activateSession$default`())
        }
    }

    fun `activateSession$default`(): addSuppressed? = currentKernel

    /**
     * Abstract method which every kernel handler needs to implement on how to proceed with the next sdk state, if required.
     *
     *
     * @return Nullable reactor to send to state machine
     */
    abstract suspend fun Terminal(suppressed: addSuppressed): KernelState?

    final override suspend fun activateSession(suppressed: addSuppressed) = runKernel(suppressed)

    private suspend fun runKernel(kernel: addSuppressed) {
        SdkEventLog.Terminal(
            "Kernel execution: start ${kernel.name} - ${System.currentTimeMillis() - createdAt}ms"
        )
        // The previous kernel's stop line must be logged before lastStartMillis is reset, or its
        // duration would read 0. Example: created at 1000, A starts at 1200 ("start A - 200ms"), B
        // at 1500 ("start B - 500ms", "stop A - 300ms").
        currentKernel?.let {
            SdkEventLog.Terminal(
                "Kernel execution: stop ${it.name} - ${System.currentTimeMillis() - lastStartMillis}ms"
            )
        }
        lastStartMillis = System.currentTimeMillis()

        // Set before Terminal(kernel) runs so canCreateTerminal sees the new state during
        // handling.
        currentKernel = kernel
        Terminal(kernel)?.let { activateSession(it) }
    }

    // Kernel 3 must not create a terminal while it waits for the GPO or read-record response
    private fun canCreateTerminal(): Boolean {
        val cardReadStates = setOf(
            addSuppressed.Execute_WaitingForGPOResponse,
            addSuppressed.Execute_WaitingForEMVReadRecordResponse
        )
        if (params.`Terminal$DefaultImpls`() == KernelIdentifier.KERNEL_3) {
            // A null currentKernel yields null, which is not equal to true, so creation is
            // allowed.
            if (currentKernel?.let { it in cardReadStates } == true) return false
        }
        return true
    }

    /**
     * The cast is unchecked because T is erased; each call builds a new handler.
     */
    @Suppress("UNCHECKED_CAST")
    private fun feedbackHandler(): fillInStackTrace {
        return when (params.`Terminal$DefaultImpls`()) {
            KernelIdentifier.KERNEL_EFTPOS -> printStackTrace(this as setTranslationX<setLayoutParams>)
            else -> setStackTrace()
        }
    }

    private fun onlineResponseHandler(background: setBackground): compareTo {
        return when (params.`Terminal$DefaultImpls`()) {
            KernelIdentifier.KERNEL_3 -> setContentInsetsRelative(setContentInsetEndWithActions())
            KernelIdentifier.KERNEL_EFTPOS -> setContentInsetsRelative(com.nordarex.tsdk.equals())
            KernelIdentifier.KERNEL_2 -> setContentInsetsRelative(setContentInsetStartWithNavigation())
            KernelIdentifier.KERNEL_4 -> setContentInsetsRelative(name())
            KernelIdentifier.KERNEL_6 -> setContentInsetsRelative(ordinal())
            // KERNEL_13 is the only case built without a wrapped argument.
            KernelIdentifier.KERNEL_13 -> setContentInsetsAbsolute()
            KernelIdentifier.KERNEL_INTERAC -> setContentInsetsRelative(com.nordarex.tsdk.hashCode())
            else -> throw setOnCreateContextMenuListener(
                3001,
                "Failed to handle onlineResponse ${
                    setImportantForContentCapture.activateSession(background.valueOf().`Terminal$DefaultImpls`())
                } for ${
                    params.`Terminal$DefaultImpls`().activateSession()
                }"
            )
        }
    }

    companion object valueOf {
        /**
         * Two entries; as a mutable JvmField, reassigning it changes which entries
         * activateSession(response) copies for every instance.
         */
        @JvmField
        var `Terminal$DefaultImpls`: List<setVerticalScrollbarTrackDrawable> = listOf(
            setFadingEdgeLength.setOnKeyListener(),
            setFadingEdgeLength.getErrorCode()
        )
    }
}
