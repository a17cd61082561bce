/*
 * Implements TerminalSession by forwarding deactivation and card-data requests to the injected
 * terminal, each call first passing its own numeric code to b_2.Terminal.
 */
package com.nordarex.tsdk

import android.app.Activity
import android.content.Context
import com.nordarex.tsdk.api.TerminalSdk
import com.nordarex.tsdk.api.TerminalSession
import com.nordarex.tsdk.api.callbacks.GetCardDataResult
import com.nordarex.tsdk.api.callbacks.UiMessage

internal class TerminalSessionImpl(
    context: Context,
    configuration: TerminalSdk.Configuration,
    private val terminal: ir,
) : TerminalSession {
    /**
     * Built once per session from the context and the haptic flag, then reused by every
     * getCardData call.
     */
    private val feedback: hx = hx(context, configuration.hapticFeedbackEnabled)

    override fun deactivate() {
        b_2.Terminal(200005, null, null, 6)
        terminal.values()
    }

    override fun getCardData(
        activity: Activity,
        onUiMessage: (UiMessage) -> Unit,
        onResult: (GetCardDataResult) -> Unit,
    ) {
        b_2.Terminal(200004, null, null, 6)
        // Wraps the caller's activity with the shared feedback in ia and passes both callbacks
        // unchanged to terminal.valueOf.
        terminal.valueOf(ia(activity, feedback = feedback), onUiMessage, onResult)
    }
}
