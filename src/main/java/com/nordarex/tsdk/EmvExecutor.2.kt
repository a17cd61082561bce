package com.nordarex.tsdk

/**
 * Executor that runs each execution state through its matching handler.
 */
class EmvExecutor(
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
     * Kotlin runs initializers in declaration order, so this is still unset while the init block
     * above runs. The same instance is passed to every handler, so all states share it.
     */
    private val terminalSdk = SdkBridge()
    /**
     * Each call builds a fresh handler, so only terminalSdk, values and the sessions carry over
     * between states. Exit returns null; any other unhandled state throws ExecutorException with
     * code 1 and the state's name.
     */
    override suspend fun execute(state: ExecuteState): Response? {
        when (state){
            ExecuteState.Execute_Idle -> return IdleHandler(context(), terminalId(), terminalSdk, activateSession).execute()
            ExecuteState.Execute_InitiateApplicationProcessing -> return InitiateHandler(context(), terminalId(), terminalSdk, sdkBridge(), sessionHandle()).execute()
            ExecuteState.Execute_WaitingForGPOResponse -> return GpoHandler(context(), terminalId(), terminalSdk, sessionHandle(), captureSession).execute()
            ExecuteState.Execute_WaitingForEMVReadRecordResponse -> return ReadRecordHandler(context(), terminalId(), terminalSdk, sessionHandle(), captureSession).execute()
            ExecuteState.Execute_Processing -> return ProcessingHandler(context(), terminalId(), terminalSdk, sessionHandle(), currentState(), sdkBridge(), values, captureSession).execute()
            ExecuteState.Execute_WaitingForGenerateACResponse -> return GenerateAcHandler(context(), terminalId(), terminalSdk, sessionHandle(), values).execute()
            ExecuteState.Execute_EXIT -> return null
            else -> throw ExecutorException(1, state.toString())
        }
    }
}
