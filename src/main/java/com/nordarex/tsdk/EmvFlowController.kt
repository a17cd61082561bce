/*
 * Runs a card-payment flow as a state machine on top of BaseFlow. The constructor builds a
 * FlowRequest, stores it, then binds the provider's reader and the notifier to initialise(). Each
 * execute call picks one handler for the given ExecuteState, builds it fresh, and returns what its
 * handle() yields. One FlowState is shared by every handler across calls.
 */
package com.nordarex.tsdk

class EmvFlowController(
    listener: TerminalConfig,
    store: Storage,
    provider: Provider,
    logger: Logger,
    cache: Cache,
    validator: Validator,
    notifier: Notifier,
    animator: Listener,
    session: Session,
    private val services: TerminalServicesRequest,
    private val cardSession: ContentSession,
): BaseFlow<FlowRequest>(store, logger, cache, validator, notifier, session)
{
    /**
     * A single instance is passed to every step handler, so it is the only state this class
     * carries from one execute call to the next.
     */
    private val activateSession: FlowState = FlowState()
    init {
        val request = FlowRequest(
            listener,
            cache,
            animator)
        // The request is stored before initialise() is first called below.
        setRequest(request)

        initialise()
            .bind(provider.reader(), notifier)
    }

    /**
     * Each call builds a new handler; Execute_EXIT returns null, and any state without a branch
     * throws ExecuteStateException with code 1 and the state's text.
     */
    override suspend fun execute(last: ExecuteState): FlowResult? {
        val outcome: FlowResult?
        when(last)
        {
            ExecuteState.Execute_Idle -> {
                val handler = IdleHandler(initialise(), reader(), activateSession, services)
                outcome = handler.handle()
            }
            ExecuteState.Execute_InitiateApplicationProcessing -> {
                val handler = AppProcessingHandler(initialise(), reader(), activateSession, card())
                outcome = handler.handle()
            }
            ExecuteState.Execute_WaitingForGPOResponse -> {
                // The GPO, read-record and generate-AC steps are the only ones also given
                // cardSession.
                val handler= GpoHandler(initialise(), reader(), activateSession,card(), cardSession)
                outcome = handler.handle()
            }
            ExecuteState.Execute_WaitingForEMVReadRecordResponse ->{
                val handler = ReadRecordHandler(
                    initialise(),
                    reader(), activateSession, card(), cardSession
                )
                outcome = handler.handle()
            }
            ExecuteState.Execute_Processing -> {
                // This handler takes amount before currency, the reverse of the generate-AC
                // handler's order.
                val handler = ProcessingHandler(initialise(), reader(), activateSession, card(), amount(), currency())
                outcome = handler.handle()
            }
            ExecuteState.Execute_WaitingForGenerateACResponse_1 -> {
                val handler = GenerateAcHandler(
                    initialise(),
                    reader(), activateSession, card(), cardSession, currency(), amount()
                )
                outcome = handler.handle()
            }
            ExecuteState.Execute_Completion ->{
                val handler = CompletionHandler(initialise(), reader(), activateSession)
                outcome = handler.handle()
            }
            ExecuteState.Execute_EXIT -> {
                outcome = null
            }
            else -> throw ExecuteStateException(1, last.toString())
        }
        return outcome
    }

}
