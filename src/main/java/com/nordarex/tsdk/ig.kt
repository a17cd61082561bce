/*
 * Builds an if_ from its collaborators. create passes no initial card data, so createSession
 * always obtains a GetCardDataResult from ii.Terminal using transactionResult, terminal,
 * deviceInfo and discretionary. The result is then wired into if_ with the remaining arguments.
 * discretionary is used only for building the card data.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.callbacks.TerminalServicesRequest

object ig {
    @JvmStatic
    @JvmName("Terminal\$DefaultImpls")
    fun create(
        sessionConfig: CallbackThread,
        transactionResult: TransactionResult,
        terminal: hn,
        callback: (TerminalServicesRequest) -> Unit,
        discretionary: getDiscretionaryTagData,
        deviceInfo: hf,
    ): if_ = createSession(
        sessionConfig = sessionConfig,
        transactionResult = transactionResult,
        terminal = terminal,
        callback = callback,
        discretionary = discretionary,
        deviceInfo = deviceInfo,
        initialCardData = null,
    )

    private fun createSession(
        sessionConfig: CallbackThread,
        transactionResult: TransactionResult,
        terminal: hn,
        callback: (TerminalServicesRequest) -> Unit,
        discretionary: getDiscretionaryTagData,
        deviceInfo: hf,
        initialCardData: GetCardDataResult?,
    ): if_ = (initialCardData ?: run {
        ii.Terminal(
            transactionResult,
            terminal,
            deviceInfo,
            discretionary,
        )
    }).let {
        if_(
            cardData = it,
            sessionConfig = sessionConfig,
            transactionResult = transactionResult,
            terminal = terminal,
            deviceInfo = deviceInfo,
            initialiseCallback = callback,
        )
    }
}
