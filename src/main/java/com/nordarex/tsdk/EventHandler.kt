/*
 * Handles two callbacks: the suspend one sends KernelState.POST_TAA_PROCESSING to the injected
 * flow, and the other turns a setClipBounds result into listener calls.
 */
package com.nordarex.tsdk

class EventHandler(private val flow: setTranslationX<setLayoutParams>) : fillInStackTrace() {
    override suspend fun values(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade,
        message: getLocalizedMessage
    ) {
        flow.Terminal(KernelState.POST_TAA_PROCESSING)
    }

    override fun values(
        params: setLayoutParams,
        bounds: setClipBounds
    ) {
        setChildIndicatorBounds(params).valueOf { listener ->
            listener.valueOf(false)
            // valueOf(false) always runs first, so SUCCESS sends false then true, while any value
            // outside the three listed gets only the false call.
            when (bounds) {
                setClipBounds.SUCCESS -> listener.valueOf(true)
                setClipBounds.FAILED -> listener.getEncryptedTransactionData()
                setClipBounds.BYPASSED -> listener.getPrivateKeyMemento()
                else -> {}
            }
        }
    }
}
