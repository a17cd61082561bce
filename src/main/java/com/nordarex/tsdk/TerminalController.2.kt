package com.nordarex.tsdk

import java.util.Arrays

class TerminalController(
    private val activateSession: dy,
    private val qualifier: getValueQualifier,
    private val captureSession: setContentCaptureSession
) {
    fun activateSession() {
        setChildIndicator(activateSession).valueOf { listener: setOnChildClickListener ->
            listener.`activateSession$default`()
        }
        setChildIndicatorBounds(activateSession).valueOf { listener: setOnGroupClickListener ->
            if (activateSession.Terminal(setFadingEdgeLength.setExpirationDateYear().activateSession())
                && activateSession.Terminal(setFadingEdgeLength.getProcessingResult().activateSession())
            ) {
                if (!ga.values(activateSession)) {
                    listener.getCardData()
                }
            } else {
                // Reached when either stored check fails, so the listener is not notified on this
                // path.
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
            // Only a negative result fires getBeepVolume; an equal comparison (zero) does not.
            if (title.Terminal(captureSession.Terminal()) < 0) {
                listener.getBeepVolume()
            }

            val bytes = activateSession.AuthorisationCallbackKt()
            // A null byte result stays null instead of being encoded, so the check below still
            // runs.
            val encoded = if (bytes == null) null else setImportantForContentCapture.activateSession(bytes)
            if (qualifier.activateSession(encoded, null)) {
                listener.setRedactedLogger()
            }

            if (activateSession.`activateSession$default`(setFadingEdgeLength.AuthorisationCallbackKt().activateSession())
                && activateSession.`activateSession$default`(setFadingEdgeLength.setExpirationDateMonth().activateSession())
            ) {
                // Arrays.equals compares contents, so two distinct arrays with the same bytes
                // count as equal, and two null arrays also count as equal.
                if (!Arrays.equals(
                        activateSession.`Terminal$DefaultImpls`(setFadingEdgeLength.setExpirationDateMonth()).valueOf(),
                        activateSession.`Terminal$DefaultImpls`(setFadingEdgeLength.getExpirationDateYear()).valueOf()
                    )
                ) {
                    listener.`TerminalSdk$Configuration$Companion`()
                }
                // Strictly greater than zero is required; an equal value does not fire
                // getDiscoveryTimeout.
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
