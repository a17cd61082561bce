/*
 * Runs an EMV card transaction as a state machine. Terminal(evSource) builds the step object for
 * the given EmvState, hands it the shared setup, message holder, request and cardholder data, and
 * returns that step's WriteReplace result. It returns null at Execute_EXIT. Construction passes a
 * BaSetup built from the listener, t and request to values(...) and then configures it. Every step
 * later casts `initialise$default`() to BaSetup, so that value must be a BaSetup or the cast
 * throws ClassCastException. The nested V2 class follows the same dispatch pattern with its own
 * context and handler types.
 */
package com.nordarex.tsdk

internal class EmvExecutor(
    listener: ExecutorListener,
    fade: FadeController,
    private val cardholderName: CardholderName,
    fy1: ExecutorConfig,
    id: ExecutorId,
    t: ExecutorT,
    qualifier: ApduCommand,
    webViewClient: WebViewClient,
    x: ExecutorX,
    private val session: ContentCaptureSession,
    private val request: TerminalServicesRequest,
    private val initialiser: Initialiser
) : BaseExecutor<ExecutorListenerState>(fade, id, t, qualifier, webViewClient, x) {

    companion object {
        @JvmField
        var Terminal: Set<EmvState> = setOf(
            EmvState.Execute_WaitingForGenerateACResponse_1,
            EmvState.Execute_WaitingForPutDataResponseAfterGenerateAC
        )
    }

    init {
        values(
            BaSetup(listener, t, request)
        )

        // This runs after values(...) has received the BaSetup, so `initialise$default`() is only
        // reached once that setup has been supplied.
        `initialise$default`().Terminal(fy1.`Terminal$DefaultImpls`(), webViewClient)
        Terminal(fy1, setFadingEdgeLength.setScrollX())
    }

    /**
     * A single instance is passed to every step that Terminal(evSource) creates, so whatever one
     * step stores here stays visible to the steps built for later states of the same executor.
     */
    private val messageHolder = MessageHolder()

    // False while the current state is one of the Generate AC states.
    override fun createTerminal(): Boolean {
        // For example, Execute_WaitingForGenerateACResponse_1 is in the set and yields false,
        // while Execute_Idle is not in it and yields true.
        return `activateSession$default`() !in Terminal
    }

    /**
     * A new step object is created on every call and used once, so anything that must carry across
     * states has to live in messageHolder, the setup or the constructor arguments rather than in
     * the step.
     */
    override suspend fun Terminal(evSource: EmvState): WriteReplace? {
        return when (evSource) {
            EmvState.Execute_Idle -> {
                BpStep(
                    `initialise$default`() as BaSetup, `Terminal$DefaultImpls`(), messageHolder,
                    request, Terminal(), cardholderName, initialiser
                ).Terminal()
            }
            EmvState.Execute_WaitingForPDOLData -> {
                BsStep(
                    `initialise$default`() as BaSetup, `Terminal$DefaultImpls`(), messageHolder,
                    Terminal(), initialiser
                ).Terminal()
            }
            EmvState.Execute_WaitingForGPOResponse -> {
                BqStep(
                    `initialise$default`() as BaSetup, `Terminal$DefaultImpls`(), messageHolder,
                    Terminal(), request, cardholderName, initialiser
                ).Terminal()
            }
            EmvState.Execute_WaitingForExchangeRelayResistanceDataResponse -> {
                ByStep(
                    `initialise$default`() as BaSetup, `Terminal$DefaultImpls`(), messageHolder,
                    Terminal(), initialiser, cardholderName, GetClass, request
                ).Terminal()
            }
            EmvState.Execute_WaitingForEMVReadRecordResponse -> {
                BuStep(
                    `initialise$default`() as BaSetup, `Terminal$DefaultImpls`(), messageHolder,
                    Terminal(), cardholderName, initialiser, GetClass
                ).Terminal()
            }
            EmvState.Execute_WaitingForGetDataResponse -> {
                BwStep(
                    `initialise$default`() as BaSetup, `Terminal$DefaultImpls`(), messageHolder,
                    Terminal(), cardholderName, initialiser, GetClass
                ).Terminal()
            }
            // Unlike the other branches, this step is run through valueOf() instead of Terminal().
            EmvState.Execute_WaitingForEMVModeFirstWriteFlag -> {
                CaStep(
                    `initialise$default`() as BaSetup, `Terminal$DefaultImpls`(), messageHolder,
                    Terminal(), cardholderName, initialiser, GetClass
                ).valueOf()
            }
            // This is the only step given the content capture session and values(), and its state
            // is also one of the two states in the Terminal set.
            EmvState.Execute_WaitingForGenerateACResponse_1 -> {
                BxStep(
                    `initialise$default`() as BaSetup, `Terminal$DefaultImpls`(), messageHolder,
                    Terminal(), GetClass, session, values()
                ).Terminal()
            }
            EmvState.Execute_WaitingForPutDataResponseBeforeGenerateAC -> {
                BnStep(
                    `initialise$default`() as BaSetup, `Terminal$DefaultImpls`(), messageHolder,
                    Terminal(), GetClass
                ).Terminal()
            }
            EmvState.Execute_WaitingForPutDataResponseAfterGenerateAC -> {
                BlStep(
                    `initialise$default`() as BaSetup, `Terminal$DefaultImpls`(), messageHolder,
                    Terminal(), GetClass
                ).Terminal()
            }
            // Reaching EXIT ends dispatch with null, and any EmvState not listed above throws
            // GetStackTrace with code 1 and the state's name.
            EmvState.Execute_EXIT -> {
                null
            }
            else -> throw GetStackTrace(1, evSource.toString())
        }
    }

    /**
     * Executor that runs each execution state through its matching handler.
     */
    class V2(
        listener: EventListener,
        apduTimeout: IApduTimeout,
        config: Config,
        id: IdSource,
        transport: Transport,
        qualifier: QualifierSource,
        obscured: ObscuredHandler,
        x: Position,
        private val values: ValueStore,
        animator: AnimatorFactory,
        private val activateSession: TerminalServicesRequest,
        private val captureSession: CaptureSession,
    ) : BaseExecutor<ExecutionContext>(apduTimeout, id, transport, qualifier, obscured, x) {
        init {
            // Registers the execution context and configures it with the terminal id
            // and the obscured-data handler.
            register(ExecutionContext(listener, transport, animator))
            context().configure(config.terminalId(), obscured)
        }
        /**
         * One SdkBridge per V2 instance, passed to every handler that execute builds.
         */
        private val terminalSdk = SdkBridge()
        /**
         * Each call creates a fresh handler for the state and returns its result; Execute_EXIT
         * returns null and any unlisted state throws ExecutorException with code 1 and the state's
         * name.
         */
        override suspend fun execute(state: ExecuteState): Response? {
            when (state){
                ExecuteState.Execute_Idle -> return IdleHandler(context(), terminalId(), terminalSdk, activateSession).execute()
                ExecuteState.Execute_InitiateApplicationProcessing -> return InitiateHandler(context(), terminalId(), terminalSdk, sdkBridge(), sessionHandle()).execute()
                ExecuteState.Execute_WaitingForGPOResponse -> return GpoHandler(context(), terminalId(), terminalSdk, sessionHandle(), captureSession).execute()
                ExecuteState.Execute_WaitingForEMVReadRecordResponse -> return ReadRecordHandler(context(), terminalId(), terminalSdk, sessionHandle(), captureSession).execute()
                // The processing handler receives the widest set of inputs, including
                // currentState(), the value store and the capture session.
                ExecuteState.Execute_Processing -> return ProcessingHandler(context(), terminalId(), terminalSdk, sessionHandle(), currentState(), sdkBridge(), values, captureSession).execute()
                // The Generate AC handler gets the value store but not the capture session.
                ExecuteState.Execute_WaitingForGenerateACResponse -> return GenerateAcHandler(context(), terminalId(), terminalSdk, sessionHandle(), values).execute()
                ExecuteState.Execute_EXIT -> return null
                else -> throw ExecutorException(1, state.toString())
            }
        }
    }
}
