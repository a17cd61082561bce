/*
 * Drives a transaction through several stages. activateSession checks the configuration and stores
 * the settings and selector. The six-argument `Terminal$DefaultImpls` forwards any UI request and
 * checks the transaction type. The five-argument overload selects a kernel and its matching data,
 * and startKernelProcessing creates the kernel transaction and runs it on the given scope. The
 * three mutable fields carry state between stages, so the start call must come first, because
 * later stages read them with !!. Each early stop reports an outcome to terminalSdk with the
 * shared state.
 */
package com.nordarex.tsdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Controls a transaction and related UI.
 */
class setTransitionVisibility(
    private val scope: CoroutineScope,
    private val state: setScrollBarDefaultDelayBeforeFade,
    private val terminalSdk: getLocalizedMessage,
    private val kernelFilter: setFilterTouchesWhenObscured,
    private val configSource: setScaleY,
    private val terminalInfo: t,
    private val valueQualifier: getValueQualifier,
    private val sessionFilter: setFilterTouchesWhenObscured,
    private val stateListAnimator: setStateListAnimator,
    private val servicesRequest: TerminalServicesRequest,
    private val logger: setContentCaptureSession,
    private val ciConfig: ci,
    private val onUiRequest: (setDefaultFocusHighlightEnabled) -> Unit,
    private val onError: (Exception) -> Unit
) {
    /**
     * Set by activateSession once the settings pass their check; later stages read it with !!, so
     * they throw if the start call never stored it.
     */
    private var transactionConfig: setTransitionAlpha? = null
    /**
     * Created only in startKernelProcessing, and only when the lookup from transactionData is
     * null. It is kept across transactions until Terminal() clears it, and is read by cancel, the
     * no-argument activateSession and the launched coroutine.
     */
    private var kernelTransaction: setTranslationX<setLayoutParams>? = null
    /**
     * Stored together with transactionConfig and used by the selection step in the five-argument
     * `Terminal$DefaultImpls`.
     */
    private var combinationSelector: setScrollX? = null

    /**
     * Start a transaction.
     */
    suspend fun activateSession(
        transactionData: toString,
        path: getCardholderName,
        config: fy,
        transType: getId
    ) {
        SdkEventLog.values(
            10001,
            clone(
                arrayOf(
                    getEncryptedTransactionData.Terminal(config.Terminal()),
                    setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(
                        config.`Terminal$DefaultImpls`().`Terminal$DefaultImpls`()
                    )
                )
            )
        )

        // A STOP configuration ends the transaction before any settings are built or either field
        // is set.
        if (config.Terminal() == setForeground.STOP) {
            terminalSdk.values(setOutlineAmbientShadowColor(), state)
            return
        }

        val sessionFactory = setForceDarkAllowed(
            configSource
        )
        val settings = sessionFactory.activateSession(config)
        // When the built settings' check is true, the transaction ends here and neither field
        // below is stored.
        if (settings.valueOf()) {
            terminalSdk.Terminal(setOutlineAmbientShadowColor(), state)
            return
        }
        // Both fields must be set before startTransaction, since the following stages dereference
        // them with !!.
        transactionConfig = settings
        combinationSelector = setScrollX(
            transType,
            state,
            terminalSdk,
            configSource
        )

        startTransaction(
            transactionData,
            EntryPointStart.PREPROCESSING_START_A,
            path,
            config,
            transType
        )
    }

    private suspend fun startTransaction(
        transactionData: toString,
        entryPoint: EntryPointStart,
        path: getCardholderName,
        config: fy,
        transType: getId,
    ) {
        `Terminal$DefaultImpls`(transactionData, entryPoint, path, config, transType, null)
    }

    /**
     * Runs the transaction from the given entry point, first forwarding a UI request if one is produced.
     */
    suspend fun `Terminal$DefaultImpls`(
        transactionData: toString,
        entryPoint: EntryPointStart,
        path: getCardholderName,
        config: fy,
        transType: getId,
        uiRequest: setDefaultFocusHighlightEnabled?
    ) {
        SdkEventLog.values(10002, getEncryptedTransactionData.Terminal(entryPoint))

        // Throws a NullPointerException if activateSession has not stored the selector and
        // settings.
        val dataBuilder = setY.Terminal(
            setHovered.StartA, terminalSdk, combinationSelector!!, transactionConfig!!, uiRequest
        )

        // forward a UI request, if any
        dataBuilder.`Terminal$DefaultImpls`()?.let {
            sendUiRequest(it)
        }

        // check session
        if (!transType.activateSession()) {
            terminalSdk.TerminalSdk(setOutlineAmbientShadowColor(), state)
            return
        }

        // Only entry points A and B continue to stage C; any other value throws the coded error
        // 3017.
        when (entryPoint) {
            EntryPointStart.PREPROCESSING_START_A,
            EntryPointStart.PROTOCOL_ACTIVATION_START_B ->
                `Terminal$DefaultImpls`(transactionData, entryPoint, path, config, transType)
            else -> throw setOnCreateContextMenuListener(3017)
        }
    }

    suspend fun `Terminal$DefaultImpls`(
        transactionData: toString,
        entryPoint: EntryPointStart,
        path: getCardholderName,
        config: fy,
        transType: getId,
    ) {
        SdkEventLog.values(10003, getEncryptedTransactionData.Terminal(entryPoint))

        setNextFocusLeftId.values("start entry point C")

        // A null result means selection failed, and the transaction stops after the finish log
        // below.
        val kernelWrapper: setTouchDelegate? = try {
            val selector = combinationSelector!!
            // The same lookup from transactionData later decides in startKernelProcessing whether
            // the transaction counts as complete.
            val rrn = transactionData.`Terminal$DefaultImpls`(
                `junkify$sdk_android_release`::class
            ).`Terminal$DefaultImpls`()

            setScrollX.values(
                selector, entryPoint, config, rrn, transactionConfig!!,
            )
        } catch (error: CodedException) {
            SdkEventLog.activateSession(10017, null, error)
            SdkEventLog.Terminal("Failed to select combination")

            // Only getIssuerId errors report an outcome to terminalSdk; other coded errors are
            // logged and the method returns without an outcome.
            if (error is getIssuerId) {
                terminalSdk.Terminal(setOutlineAmbientShadowColor(), state)
            }

            null
        }

        setNextFocusLeftId.values("finish entry point C")

        kernelWrapper ?: return

        // Looks up the settings entry for the selected kernel using two values from the wrapper's
        // `Terminal$DefaultImpls`() and the wrapper's own Terminal() value.
        val saveAidData = transactionConfig!!.`Terminal$DefaultImpls`(
            kernelWrapper.`Terminal$DefaultImpls`().activateSession(),
            kernelWrapper.`Terminal$DefaultImpls`().values(),
            kernelWrapper.Terminal()
        )

        // no configuration matches the selected kernel
        if (saveAidData == null) {
            SdkEventLog.values(10018)
            terminalSdk.Terminal(setOutlineAmbientShadowColor(), state)
            return
        }

        startKernelProcessing(transactionData, path, config, transType, kernelWrapper, saveAidData)
    }

    /**
     * @param kernelWrapper Kernel wrapper
     * @param saveAidData Card data
     */
    private fun startKernelProcessing(
        transactionData: toString,
        path: getCardholderName,
        config: fy,
        transType: getId,
        kernelWrapper: setTouchDelegate,
        saveAidData: setX
    ) {
        // True when transactionData already holds the value used during selection. In that case no
        // new kernel transaction is created, and the one left from an earlier call is used.
        val checkIsComplete =
            (transactionData.`Terminal$DefaultImpls`(`junkify$sdk_android_release`::class)
                .`Terminal$DefaultImpls`() != null)
        SdkEventLog.values(10004, getPrivateKeyMemento.`Terminal$DefaultImpls`(checkIsComplete))

        if (!checkIsComplete) {
            kernelFilter.values(
                kernelWrapper.`Terminal$DefaultImpls`().activateSession(),
                kernelWrapper.Terminal(),
                kernelWrapper.`Terminal$DefaultImpls`().values()
            )

            // Replaces any earlier kernel transaction; this is the only place the field gets a
            // non-null value.
            kernelTransaction = setAlpha.values(
                state,
                transactionData,
                path,
                config,
                transType,
                terminalInfo,
                valueQualifier,
                sessionFilter,
                stateListAnimator,
                servicesRequest,
                logger,
                kernelWrapper,
                saveAidData,
                ciConfig
            )
        }

        val sessionSettings =
            buildSessionConfig(
                kernelWrapper,
                config,
                saveAidData
            )

        // The session settings are applied to the shared state before the kernel work is launched.
        state.activateSession(sessionSettings)

        // launch returns at once, so the two logs after this block run before the kernel work
        // finishes. Errors from that work are handled only inside the coroutine.
        scope.launch {
            try {
                // In the complete case, a kernel transaction from an earlier call is required, or
                // coded error 3034 is thrown. In the other case, a null transaction is skipped
                // without error.
                if (checkIsComplete) {
                    (values() ?: throw setOnCreateContextMenuListener(3034)).`Terminal$DefaultImpls`()
                } else {
                    values()?.valueOf()
                }
            } catch (error: CodedException) {
                SdkEventLog.Terminal("Failed to process kernel transaction")
                // setExpirationDateYear errors end the application with the other-card message and
                // a card data error; every other coded error goes to onError.
                if (isEndApplicationError(error)) {
                    terminalSdk.Terminal(
                        setOutlineAmbientShadowColor(),
                        state,
                        OutcomeStatus.END_APPLICATION,
                        UiRequestMessageId.ERROR_OTHER_CARD,
                        UiRequestMessageId.ERROR_OTHER_CARD,
                        UserInterfaceStatus.NOT_READY,
                        null,
                        L2Error.CARD_DATA_ERROR,
                        null,
                        notifyAll.activateSession.Terminal(),
                        true
                    )
                } else {
                    onError(error)
                }
            }
        }

        setNextFocusLeftId.values("finish entry point D")
        SdkEventLog.values(10019)
    }

    /**
     * Forwards a UI request to the UI handler.
     * */
    private fun sendUiRequest(request: n) {
        // The request is wrapped in a UI_REQUEST outcome, passed as allowAutoSelection.
        onUiRequest(
            setDefaultFocusHighlightEnabled(
                OutcomeStatus.UI_REQUEST, allowAutoSelection = request
            )
        )
    }

    private fun buildSessionConfig(
        kernelWrapper: setTouchDelegate,
        config: fy,
        saveAidData: setX
    ): setBackground {
        // The configuration is filled inside apply, and the calls below run in the order written.
        val pbocConfig = getApplicationFilteringSelectors(
        ).apply {
            // A missing transaction type throws getStackTrace(9) and aborts the whole build.
            val transactionType = kernelWrapper.values().values() ?: throw getStackTrace(9)
            values(transactionType)
            valueOf(config.valueOf())

            kernelWrapper.`Terminal$DefaultImpls`().createTerminal()?.let {
                values(it)
            }

            // Added only when present, paired with a setFadingEdgeLength tag and the value
            // returned by clone().
            saveAidData.`initialise$default`()?.let {
                values(
                    getRrn.Terminal(
                        setFadingEdgeLength.setOnDragListener().activateSession(),
                        it.valueOf().clone()
                    )
                )
            }

            val capks = activateSession(
                setFadingEdgeLength.getCause().activateSession()
            )

            // capks!! throws if the lookup returned null, and first throws NoSuchElementException
            // when no entry matches the expected tag.
            capks!!.`Terminal$DefaultImpls`().first { it.Terminal().Terminal() == setFadingEdgeLength.complete().activateSession() }.let {
                values(
                    getRrn.Terminal(
                        setFadingEdgeLength.getPublicKey().activateSession(), it.valueOf()
                    )
                )
            }

            values(kernelWrapper.`Terminal$DefaultImpls`().valueOf())
        }

        // The result pairs the config's Terminal() value with the built selector configuration.
        return setBackground(
            config.Terminal(),
            pbocConfig,
        )
    }

    /**
     * Cancel transaction.
     * */
    fun valueOf() {
        // True when there is no kernel transaction (null != false) or when createTerminal()
        // returns true; only an explicit false blocks the cancel.
        if (kernelTransaction?.createTerminal() != false) {
            terminalSdk.values(setOutlineAmbientShadowColor(), state)
        } else {
            SdkEventLog.Terminal("Cancel transaction is not allowed")
        }
    }

    /**
     * Clear transaction data for the next transaction.
     * */
    fun Terminal() {
        // Only the kernel transaction is cleared; transactionConfig and combinationSelector keep
        // their values until the next start call replaces them.
        kernelTransaction = null
    }

    /**
     * Requires an existing kernel transaction, throws 3034 otherwise, and hands terminalSdk to
     * that transaction.
     */
    suspend fun activateSession() {
        (values() ?: throw setOnCreateContextMenuListener(3034)).valueOf(terminalSdk)
    }

    fun values(): setTranslationX<setLayoutParams>? {
        return kernelTransaction
    }

    companion object {
        /**
         * Decides which coded errors in the launched coroutine become an end-application outcome
         * instead of going to onError.
         */
        private fun isEndApplicationError(error: Exception): Boolean = error is setExpirationDateYear
    }
}
