package com.nordarex.tsdk

abstract class TransactionStep<D : Params, O : Waiter<D>>(
    params: D,
    fade: Fader,
    waiter: O,
    private val activateSession: Session
) : BaseStep<D, O>(params, fade, waiter) {

    /**
     * The constructor property is private, so subclasses read the session only through this
     * getter.
     */
    protected val session: Session
        get() = activateSession

    // Получает следующий запрос из сессии и передаёт его обработчику по виду запроса.
    final override suspend fun execute(): Outcome {
        val nextRequest = session.fetch()
        // No else branch, so this when must cover every request kind; a new kind fails compilation
        // until it gets a branch here.
        return when (nextRequest.kind()) {
            TransactionParameters.RA -> {
                handle(nextRequest)
            }

            TransactionParameters.L1RSP -> {
                respond(nextRequest)
            }
        }
    }

    /**
     * Обработка запроса вида [TransactionParameters.RA]; реализуется наследником
     * и возвращает итоговый Outcome.
     */
    protected abstract fun handle(request: Request): Outcome

    /**
     * Обработка запроса вида [TransactionParameters.L1RSP]:
     * engine обрабатывает пакет и возвращает [Outcome].
     */
    protected open fun respond(request: Request): Outcome {
        return engine().process(sessionKey(), options())
    }
}
