package com.nordarex.tsdk

internal class TerminalController(
    private val settings: ct
) {
    fun execute() {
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
                // With neither flag set, decideAction can only return NONE, so this path sends
                // DlCallback3 and returns before any decision is stored in settings.
                if (!parameterSettings.totalElapsedTimeout && !parameterSettings.TerminalSdk()) {
                    setChildIndicatorBounds(settings)
                        .valueOf(DlCallback3)
                    return
                }
                settings.valueOf(decideAction(settings, sdkConfiguration, parameterSettings))
                when (settings.AuthorisationResponse()) {
                    (setLogoDescription.SDA) -> {
                        activateSession()
                    }
                    (setLogoDescription.CDA) -> {
                        performCda()
                    }
                    else -> {
                        setChildIndicatorBounds(settings)
                            .valueOf(DlCallback2)
                    }
                }
            }
        }
    }

    private fun performCda() {
        // CDA goes ahead only when beepVolume, processingTimeout and setLogger() are all non-null.
        // Then nothing is sent to the listener here. If any is null, DlCallback1 is sent.
        if (settings.beepVolume != null && settings.processingTimeout != null) {
            if (settings.setLogger() != null) {
                setLabelFor.Terminal("CDA is to be performed")
                return
            }
        }
        setChildIndicatorBounds(settings)
            .valueOf(DlCallback1)
    }

    private fun activateSession() {
        setChildIndicatorBounds(settings)
            .valueOf(DlCallback4)

        setTitleMarginTop.`Terminal$DefaultImpls`(settings)

        setChildIndicator(settings)
            .valueOf(DlCallback5)
    }

    companion object {
        private fun decideAction(
            settings: ct,
            sdkConfiguration: setOnGroupExpandListener,
            parameterSettings: setLayoutTransition
        ): setLogoDescription = when {
            !settings.deactivate() ->
                setLogoDescription.NONE
            // CDA is checked before TerminalSdk(), so it wins when both flags allow. If
            // sdkConfiguration.processingTimeout is false, the SDA check below still applies.
            parameterSettings.totalElapsedTimeout && sdkConfiguration.processingTimeout ->
                setLogoDescription.CDA
            parameterSettings.TerminalSdk() ->
                if (sdkConfiguration.setLogger())
                    setLogoDescription.SDA
                else
                    setLogoDescription.NONE
            else ->
                setLogoDescription.NONE
        }
    }
}
