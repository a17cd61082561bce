/*
 * Processes a result frame: extracts its bounds, logs them, hands them to the context, then runs
 * two overridable steps in fixed order. The bounds hook does nothing by default; the message step
 * by default lets locale act on context and bridge.
 */
package com.nordarex.tsdk

abstract class fillInStackTrace {

    suspend fun valueOf(
        context: setLayoutParams,
        bridge: setScrollBarDefaultDelayBeforeFade,
        locale: getLocalizedMessage,
        resultFrame: setBackground,
    ) {
        handleResultInternal(context, bridge, locale, resultFrame)
    }

    private suspend fun handleResultInternal(
        context: setLayoutParams,
        bridge: setScrollBarDefaultDelayBeforeFade,
        locale: getLocalizedMessage,
        resultFrame: setBackground,
    ) {
        // The !! throws when the frame returns null bounds, so logging and both hooks are skipped.
        val bounds: setClipBounds = resultFrame.Terminal()!!
        SdkEventLog.Terminal("handlePinEntryResult: $bounds")
        context.`Terminal$DefaultImpls`(bounds)

        values(context, bounds)

        values(context, bridge, locale)
    }

    open fun values(context: setLayoutParams, bounds: setClipBounds) = Unit

    open suspend fun values(
        context: setLayoutParams,
        bridge: setScrollBarDefaultDelayBeforeFade,
        locale: getLocalizedMessage,
    ) = awaitMessage(context, bridge, locale)

    private suspend fun awaitMessage(
        context: setLayoutParams,
        bridge: setScrollBarDefaultDelayBeforeFade,
        locale: getLocalizedMessage,
    ) {
        locale.valueOf(context, bridge)
    }
}
