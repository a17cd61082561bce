/*
 * Picks an OdaMethod from flags on the ct settings and two configurations read from it, then
 * dispatches one of the DlCallback objects to the listener holders built from those settings.
 * execute branches first on settings.deactivate(), stores the result of decideAction through
 * settings.valueOf, and then routes on settings.AuthorisationResponse() to activateSession,
 * performCda or DlCallback2. V2 runs a separate sequence of checks against a dy object, calling
 * child listeners and then group listeners.
 */
package com.nordarex.tsdk
import java.util.Arrays

internal class TerminalController(
    private val settings: ct
) {
    fun execute() {
        // Both configurations are read before branching because the true branch checks
        // parameterSettings and then passes both of them to decideAction.
        val sdkConfiguration = setSelectionFromTop(settings).`TerminalSdk$Configuration`()
        val parameterSettings = setAlwaysDrawnWithCacheEnabled(settings).`TerminalSdk$Configuration`()
        when (settings.deactivate()) {
            // settings.deactivate() == false
            false -> {
                setChildIndicatorBounds(settings)
                    .valueOf(DlCallback3)
            }
            // settings.deactivate() == true
            true -> {
                // With both flags false, decideAction would return NONE anyway, so this shortcut
                // dispatches DlCallback3, as the false branch does, and returns without storing a
                // method.
                if (!parameterSettings.totalElapsedTimeout && !parameterSettings.TerminalSdk()) {
                    setChildIndicatorBounds(settings)
                        .valueOf(DlCallback3)
                    return
                }
                settings.valueOf(decideAction(settings, sdkConfiguration, parameterSettings))
                // The branch reads settings.AuthorisationResponse() back from settings rather than
                // using the value just passed to valueOf.
                when (settings.AuthorisationResponse()) {
                    (OdaMethod.SDA) -> {
                        activateSession()
                    }
                    (OdaMethod.CDA) -> {
                        performCda()
                    }
                    else -> {
                        // Every other value, including NONE, dispatches DlCallback2.
                        setChildIndicatorBounds(settings)
                            .valueOf(DlCallback2)
                    }
                }
            }
        }
    }

    private fun performCda() {
        // All three of beepVolume, processingTimeout and setLogger() must be non-null; then only
        // the log line is written and no callback is dispatched, otherwise group listeners get
        // DlCallback1.
        if (settings.beepVolume != null && settings.processingTimeout != null) {
            if (settings.setLogger() != null) {
                SdkEventLog.Terminal("CDA is to be performed")
                return
            }
        }
        setChildIndicatorBounds(settings)
            .valueOf(DlCallback1)
    }

    /**
     * Order matters: group listeners receive DlCallback4 first, then the setTitleMarginTop step
     * runs, and child listeners receive DlCallback5 last.
     */
    private fun activateSession() {
        setChildIndicatorBounds(settings)
            .valueOf(DlCallback4)

        setTitleMarginTop.`Terminal$DefaultImpls`(settings)

        setChildIndicator(settings)
            .valueOf(DlCallback5)
    }

    companion object {
        /**
         * For example, with deactivate() true and totalElapsedTimeout, processingTimeout,
         * TerminalSdk() and setLogger() all true, the CDA test comes first and wins; if
         * processingTimeout were false, the result would be SDA.
         */
        private fun decideAction(
            settings: ct,
            sdkConfiguration: setOnGroupExpandListener,
            parameterSettings: setLayoutTransition
        ): OdaMethod = when {
            // Returns NONE whenever deactivate() is false, before any configuration flag is
            // consulted.
            !settings.deactivate() ->
                OdaMethod.NONE
            parameterSettings.totalElapsedTimeout && sdkConfiguration.processingTimeout ->
                OdaMethod.CDA
            parameterSettings.TerminalSdk() ->
                if (sdkConfiguration.setLogger())
                    OdaMethod.SDA
                else
                    OdaMethod.NONE
            else ->
                OdaMethod.NONE
        }
    }

    /**
     * Holds a dy object, a qualifier and a capture session; activateSession notifies child
     * listeners first, then group listeners.
     */
    class V2(
        private val activateSession: dy,
        private val qualifier: getValueQualifier,
        private val captureSession: setContentCaptureSession
    ) {
        fun activateSession() {
            setChildIndicator(activateSession).valueOf { listener: setOnChildClickListener ->
                listener.`activateSession$default`()
            }
            // For each group listener the checks below run independently, so one listener can
            // receive several calls.
            setChildIndicatorBounds(activateSession).valueOf { listener: setOnGroupClickListener ->
                if (activateSession.Terminal(setFadingEdgeLength.setExpirationDateYear().activateSession())
                    && activateSession.Terminal(setFadingEdgeLength.getProcessingResult().activateSession())
                ) {
                    if (!ga.values(activateSession)) {
                        listener.getCardData()
                    }
                } else {
                    activateSession.getPrimaryAccountNumber()
                }

                // Pick the source of the comparison value depending on the stored flag
                val title: setAccessibilityPaneTitle =
                    if (activateSession.Terminal(setFadingEdgeLength.deactivate().activateSession())) {
                        setClipChildren(activateSession).`TerminalSdk$Configuration`().TerminalSdk()
                    } else {
                        setImportantForAutofill.activateSession(
                            setMultiChoiceModeListener(activateSession).`TerminalSdk$Configuration`().TerminalSdk()
                        )
                    }
                // Only a negative comparison result triggers getBeepVolume(); for example -1 calls
                // it, while 0 or 1 does not.
                if (title.Terminal(captureSession.Terminal()) < 0) {
                    listener.getBeepVolume()
                }

                val bytes = activateSession.AuthorisationCallbackKt()
                // Null bytes stay null rather than being encoded, and qualifier.activateSession
                // then receives null as its first argument.
                val encoded = if (bytes == null) null else setImportantForContentCapture.activateSession(bytes)
                if (qualifier.activateSession(encoded, null)) {
                    listener.setRedactedLogger()
                }

                if (activateSession.`activateSession$default`(setFadingEdgeLength.AuthorisationCallbackKt().activateSession())
                    && activateSession.`activateSession$default`(setFadingEdgeLength.setExpirationDateMonth().activateSession())
                ) {
                    // Arrays.equals compares contents, so two distinct arrays holding the same
                    // bytes count as equal and skip the call.
                    if (!Arrays.equals(
                            activateSession.`Terminal$DefaultImpls`(setFadingEdgeLength.setExpirationDateMonth()).valueOf(),
                            activateSession.`Terminal$DefaultImpls`(setFadingEdgeLength.getExpirationDateYear()).valueOf()
                        )
                    ) {
                        listener.`TerminalSdk$Configuration$Companion`()
                    }
                    // This test runs whether or not the array comparison fired, and only a
                    // strictly positive result calls getDiscoveryTimeout().
                    if (setClipToPadding(activateSession)
                            .`TerminalSdk$Configuration`()
                            .`activateSession$default`()
                            .Terminal(captureSession.Terminal()) > 0
                    ) {
                        listener.getDiscoveryTimeout()
                    }
                }
            }
        }
    }
}
