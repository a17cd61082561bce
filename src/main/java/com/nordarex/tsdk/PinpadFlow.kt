/*
 * Picks a cardholder verification step from the flags read through the settings, reader, selection
 * and card providers, all built on the same terminal. start either stops early or routes to online
 * PIN, signature or selectCvm, which may hand off to checkConfirmationCode. Each branch that sends
 * a terminal command returns null. Only nextStep produces a non-null Outcome.
 */
package com.nordarex.tsdk

// Chooses the cardholder verification step (online PIN, signature or no CVM) for the current transaction.
class PinpadFlow(
    private val terminal: TerminalDevice,
    private val nextStep: () -> Outcome,
) {

    fun start(): Outcome? {
        val settings = SettingsProvider(terminal).configuration()
        val reader = ReaderProvider(terminal).configuration()
        // With processingTimeout false and both reader.initialise() and reader.checkSdk() false,
        // the flow ends with null before ChildIndicator is attached.
        if (!settings.processingTimeout) {
            if (!reader.initialise()) {
                if (!reader.checkSdk()) {
                    return null
                }
            }
        }
        ChildIndicator(terminal).attach { listener -> listener.setActive(true) }
        if (!reader.initialise()) {
            if (!reader.checkSdk()) {
                return selectCvm(settings, reader)
            }
        } else {
            if (settings.setRedactedLogger()) {
                return requestOnlinePin()
            }
            if (!reader.beepVolume) {
                return selectCvm(settings, reader)
            }
        }
        // Reached when initialise is false and checkSdk is true, or when initialise is true,
        // setRedactedLogger is false and beepVolume is true.
        if (settings.setLogger()) {
            return obtainSignature()
        }
        return selectCvm(settings, reader)
    }

    private fun requestOnlinePin(): Outcome? {
        BoundsIndicator(terminal).attach { listener -> listener.setActive(true) }
        terminal.send(Command.ONLINE_PIN)
        return null
    }

    private fun obtainSignature(): Outcome? {
        terminal.send(Command.OBTAIN_SIGNATURE)
        return null
    }

    private fun selectCvm(settings: Settings, reader: Reader): Outcome? {
        val selection = SelectionProvider(terminal).configuration()
        // Both settings.discoveryTimeout and reader.totalElapsedTimeout must hold for the
        // confirmation-code path; otherwise NO_CVM is sent only if reader.discoveryTimeout and
        // hapticFeedbackEnabled are both true.
        if (settings.discoveryTimeout && reader.totalElapsedTimeout) {
            return checkConfirmationCode(selection, settings, reader)
        }
        if (reader.discoveryTimeout && selection.hapticFeedbackEnabled) {
            terminal.send(Command.NO_CVM)
            return null
        }
        return nextStep()
    }

    private fun checkConfirmationCode(selection: ExpandListener, settings: Settings, reader: Reader): Outcome? {
        val card = CardProvider(terminal).configuration().checkSdk()
        if (card.activateSession()) {
            if (!card.checkSdk()) {
                terminal.send(Command.CONFIRMATION_CODE_VERIFIED)
                return null
            }
        }
        if (reader.beepVolume) {
            if (settings.setLogger()) {
                return obtainSignature()
            }
        }
        if (reader.discoveryTimeout) {
            if (selection.hapticFeedbackEnabled) {
                // Unlike the NO_CVM branch in selectCvm, this one also needs processingTimeout to
                // be false.
                if (!settings.processingTimeout) {
                    terminal.send(Command.NO_CVM)
                    return null
                }
            }
        }
        // BoundsIndicator is deactivated only on this fall-through path, just before control
        // passes to nextStep.
        BoundsIndicator(terminal).attach { listener -> listener.deactivate() }
        return nextStep()
    }
}
