package com.nordarex.tsdk

internal class EmvExecutor(
    listener: ExecutorListener,
    fade: FadeController,
    private val cardholderName: CardholderName,
    fy1: ExecutorConfig,
    id: ExecutorId,
    t: ExecutorT,
    qualifier: ValueQualifier,
    webViewClient: WebViewClient,
    x: ExecutorX,
    private val session: ContentCaptureSession,
    private val request: TerminalServicesRequest,
    private val initialiser: Initialiser
) : BaseExecutor<ExecutorListenerState>(fade, id, t, qualifier, webViewClient, x) {

    /**
     * The states in which createTerminal returns false. As a companion var, reassigning it changes
     * that result for every instance.
     */
    companion object {
        @JvmField
        var Terminal: Set<EmvState> = setOf(
            EmvState.Execute_WaitingForGenerateACResponse_1,
            EmvState.Execute_WaitingForPutDataResponseAfterGenerateAC
        )
    }

    init {
        // The step builders cast `initialise$default`() to BaSetup, so this must stay a BaSetup.
        values(
            BaSetup(listener, t, request)
        )

        `initialise$default`().Terminal(fy1.`Terminal$DefaultImpls`(), webViewClient)
        Terminal(fy1, setFadingEdgeLength.setScrollX())
    }

    /**
     * Kotlin runs initialisers in declaration order, so this is still unset while the init block
     * runs. The init block does not use it. Every step gets this one holder.
     */
    private val messageHolder = MessageHolder()

    // False while the current state is one of the Generate AC states.
    override fun createTerminal(): Boolean {
        return `activateSession$default`() !in Terminal
    }

    /**
     * Builds a new step for each call, over the same BaSetup and messageHolder, and runs it.
     * Execute_EXIT yields null, and any state not listed throws GetStackTrace(1, state name).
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
            EmvState.Execute_WaitingForEMVModeFirstWriteFlag -> {
                // This step runs through valueOf, not Terminal.
                CaStep(
                    `initialise$default`() as BaSetup, `Terminal$DefaultImpls`(), messageHolder,
                    Terminal(), cardholderName, initialiser, GetClass
                ).valueOf()
            }
            EmvState.Execute_WaitingForGenerateACResponse_1 -> {
                // Only this step is given the ContentCaptureSession and values().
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
            EmvState.Execute_EXIT -> {
                null
            }
            else -> throw GetStackTrace(1, evSource.toString())
        }
    }

}
