/*
 * Handles the responses to a relay resistance exchange in a card reading session and decides
 * whether the exchange passes, is repeated or ends with an error. valueOf checks the response,
 * splits its 10-byte payload into four session entries, and measures the elapsed time against
 * limits stored in the session. If the measured time is too high and the stored retry counter is
 * below 2, the request is sent again and the clock restarted. Otherwise the limits are checked and
 * reported to a dispatcher listener, and the outcome is built by RrpOutcomeBuilder. values and
 * onTimeout are the other entry points; each one calls clock.sync first.
 */
package com.nordarex.tsdk

import kotlin.math.max
import kotlin.math.min

/**
 * Passes the session, card, message builder and identifier to bk, and the calls below read them
 * back through session(), card() and messages(); clock, transport, logger and request are held
 * here.
 */
class by(
    session: Session,
    card: Card,
    messages: MessageBuilder,
    identifier: Identifier,
    private val clock: Clock,
    private val transport: Transport,
    private val logger: Logger,
    private val request: TerminalServicesRequest
) :
    bk(session, card, messages, identifier) {

    /**
     * Builds an outcome asking for the card to be presented again, with the reader ready, a zeroed
     * 3-byte dukptSn and the mode taken from the command.
     */
    override fun values(code: Command): Outcome {

        clock.sync()

        Logger.activate(session())

        return messages().build(
            session = session(),
            card = card(),
            cardStatus = CardStatus.PRESENT_CARD_AGAIN,
            readerState =  ReaderState.READY_TO_READ,
            dukptSn = ByteArray(3),
            nextAction = Action.END_APPLICATION,
            tactileFeedback = DrawableFlag.B,
            removeCard = false,
            field54 = CardStatus.PRESENT_CARD_AGAIN,
            mode = code.mode()
        )
    }

    /**
     * Each session.find below uses !!, so a missing tag throws NullPointerException instead of
     * producing an outcome.
     */
    override fun valueOf(code: Command): Outcome {

        clock.sync()

        // A command that fails isSet ends the transaction with a STATUS_BYTES error and carries
        // the command's data into the outcome.
        if (!code.isSet()) {
            return buildOutcome(session(), card(), code)
        }

        // The response is only accepted when the payload is longer than 11 bytes, the header kind
        // matches the amount tag and the header carries exactly 10 bytes, since the slices below
        // read indexes 0 to 9.
        val hasMotion =
                (code.payload().size > 11) &&
                (code.header().kind().name() == Tags.amount().code()) &&
                (code.header().data().size == 10)

        if (!hasMotion) {
            return buildOutcome(session(), card())
        }

        val motion = code.header().data()

        // Splits the 10 bytes into 4, 2, 2 and 2 byte entries, which the reads of longClick,
        // haptic and nextFocus further down take back as limits and device time.
        session().add(
            RelayResponse.factory.create(Tags.systemGesture().code()).apply {
                data(motion.sliceArray(0..3))
            }
        )
        session().add(
            RelayResponse.factory.create(Tags.longClick().code()).apply {
                data(motion.sliceArray(4..5))
            }
        )
        session().add(
            RelayResponse.factory.create(Tags.haptic().code()).apply {
                data(motion.sliceArray(6..7))
            }
        )
        session().add(
            RelayResponse.factory.create(Tags.nextFocus().code()).apply {
                data(motion.sliceArray(8..9))
            }
        )

        val transmissionDelay = session().find(Tags.bottom()).let {
            it!!.data().toInt()
        }
        val terminalRelayResistanceProcessingTime = session().find(Tags.posX()).let {
            it!!.data().toInt()
        }
        // This value comes from bytes 8 and 9 of the response just stored under nextFocus.
        val deviceRelayResistanceProcessingTime = session().find(Tags.nextFocus()).let {
            it!!.data().toInt()
        }
        val now = clock.now()
        // Elapsed time since discoveryTimeout. For example, 5000 becomes 50 after dividing by 100;
        // with a transmission delay of 10 and processing times of 15 and 20, the smaller one (15)
        // is subtracted, giving 25. A negative result is clamped to 0.
        val compensated = (now - session().discoveryTimeout)
        val measuredRelayResistanceProcessingTime =
            max(
                0L,
                (compensated / 100) - transmissionDelay
                        - min(
                    deviceRelayResistanceProcessingTime,
                    terminalRelayResistanceProcessingTime
                )
            )

        val measuredMessage = "Measured RRP request time: $now, compensated: $compensated," +
                " measuredRelayResistanceProcessingTime: $measuredRelayResistanceProcessingTime"
        TraceLog.print(measuredMessage)
        log(measuredMessage)

        // Stores the measured time under the clickable tag, encoded with fromLong(2).
        session().add(
            RelayResponse.factory.create(
                Tags.clickable().code(),
                measuredRelayResistanceProcessingTime.fromLong(2)
            )
        )

        val maxGracePeriod = session().find(Tags.obscured()).let {
            it!!.data().toInt()
        }
        val minRelayProcessingTime = session().find(Tags.longClick()).let {
            it!!.data().toInt()
        }

        // The lower bound is the minimum processing time minus the grace period, and never below
        // 0. For example, 30 minus 10 gives 20, so a measured 25 passes and a measured 15 ends
        // with CARD_DATA_ERROR.
        val scope = max(0, minRelayProcessingTime - maxGracePeriod)

        if (measuredRelayResistanceProcessingTime < scope) {

            Logger.activate(session())

            return messages().build(
                session = session(),
                card = card(),
                cardStatus = CardStatus.ERROR_OTHER_CARD,
                readerState = ReaderState.NOT_READY,
                removeCard = true,
                field54 = CardStatus.ERROR_OTHER_CARD,
                nextAction = Action.END_APPLICATION,
                errorCode = ErrorCode.CARD_DATA_ERROR
            )
        }

        val accuracy = session().find(Tags.focusable()).let {
            it!!.data().toInt()
        }
        val txTimeMismatch = session().find(Tags.haptic()).let {
            it!!.data().toInt()
        }
        // The pivotX entry works as the retry counter: it is read here and written back
        // incremented when a retry is sent.
        val minRelayProcessingTime2 = session().find(Tags.pivotX()).let {
            it!!.data().toInt()
        }

        val temp = measuredRelayResistanceProcessingTime > accuracy + txTimeMismatch
        log("measuredRelayResistanceProcessingTime > (maxRelayProcessingTime + maxGracePeriod): $temp")

        // A retry only happens while the counter is below 2 and the measured time is over accuracy
        // plus the mismatch. The encoded request is stored under motion, copied to left and sent
        // from left, and clock.start is called before sending.
        if ((minRelayProcessingTime2 < 2) && temp) {

            session().find(Tags.motion())!!.data(
                TerminalServicesRequest.encode(request, null)
            )

            session().find(Tags.left())!!.data(
                session().find(Tags.motion())!!.data()
            )

            session().find(Tags.pivotX())!!.data((minRelayProcessingTime2 + 1).fromInt())

            val data = session().find(Tags.left())!!.data()

            val callback = UiMessageCallbackKt(data)

            clock.start()

            requestHandler().send(callback)

            return Outcome.WAITING_FOR_EXCHANGE_RELAY_RESISTANCE_DATA_RESPONSE
        } else {
            // The listener gets timeLimitsExceeded when the time is over the limit,
            // thresholdExceeded when a ratio check or the accuracy check fails, and always
            // RRP_PERFORMED.
            Dispatcher(session()).update { listener: ResponseHandler ->

                if (measuredRelayResistanceProcessingTime > txTimeMismatch + accuracy) {
                    log("time limits exceeded")
                    listener.timeLimitsExceeded()
                }

                val transmissionTimeMismatch = session().find(Tags.scaleX()).let {
                    it!!.data().toInt()
                }
                val accuracyThreshold = session().find(Tags.rotationY()).let {
                    it!!.data().toInt()
                }
                val deviceTimeRapdu = deviceRelayResistanceProcessingTime
                val terminalTimeRapdu = terminalRelayResistanceProcessingTime

                log("deviceTimeRapdu: $deviceTimeRapdu," +
                        " terminalTimeRapdu: $terminalTimeRapdu," +
                        " transmissionTimeMismatch: $transmissionTimeMismatch")
                log("measuredRelayResistanceProcessingTime: $measuredRelayResistanceProcessingTime," +
                        " minRelayProcessingTime: $minRelayProcessingTime," +
                        " accuracy: $accuracyThreshold")

                // Logged only. A zero divisor logs "-" so the division is never done.
                val bool1: Any = if (terminalTimeRapdu != 0) {
                    deviceTimeRapdu * 100 / terminalTimeRapdu < transmissionTimeMismatch
                } else {
                    "-"
                }
                log("deviceTimeRapdu * 100 / terminalTimeRapdu < transmissionTimeMismatch: $bool1")

                val bool01: Any = if (deviceTimeRapdu != 0) {
                    terminalTimeRapdu * 100 / deviceTimeRapdu < transmissionTimeMismatch
                } else {
                    "-"
                }
                log("terminalTimeRapdu * 100 / deviceTimeRapdu < transmissionTimeMismatch: $bool01")

                // For example, measured 25 against a minimum of 10 gives 15, which trips this
                // check when accuracyThreshold is below 15.
                val bool2 = max(
                    0L,
                    measuredRelayResistanceProcessingTime - minRelayProcessingTime
                ) > accuracyThreshold
                log("max(0, measuredRelayResistanceProcessingTime - minRelayProcessingTime) > accuracy: $bool2")

                // The threshold counts as kept only when both time ratios reach the mismatch limit
                val withinMismatch = (deviceTimeRapdu != 0) && (terminalTimeRapdu != 0) &&
                        (deviceTimeRapdu * 100 / terminalTimeRapdu >= transmissionTimeMismatch) &&
                        (terminalTimeRapdu * 100 / deviceTimeRapdu >= transmissionTimeMismatch)

                // Example: with device 40, terminal 50 and mismatch 70, the ratios are 80 and 125,
                // both at least 70. The threshold is then only exceeded if bool2 is true.
                if (!withinMismatch || bool2) {
                    listener.thresholdExceeded()
                }
                listener.onEvent(Event.RRP_PERFORMED)
            }

            return RrpOutcomeBuilder(messages()).build(
                session(),
                card(),
                transport,
                requestHandler()
            )
        }
    }

    /**
     * On timeout, ends the application in STOP mode without asking for the card to be removed.
     */
    override fun onTimeout(): Outcome {

        clock.sync()

        Logger.activate(session())

        return messages().end(
            session = session(),
            card = card(),
            nextAction = Action.END_APPLICATION,
            mode =  Mode.STOP,
            removeCard = false
        )
    }

    /**
     * Used when the response does not have the expected shape; the outcome asks for card removal
     * with a PARSING_ERROR code.
     */
    private fun buildOutcome(
        session: Session,
        card: Card
    ): Outcome {

        Logger.activate(session)

        return messages().build(
            session = session,
            card = card,
            cardStatus = CardStatus.ERROR_OTHER_CARD,
            readerState = ReaderState.NOT_READY,
            removeCard = true,
            field54 = CardStatus.ERROR_OTHER_CARD,
            nextAction = Action.END_APPLICATION,
            errorCode = ErrorCode.PARSING_ERROR
        )
    }

    /**
     * Same outcome as the two-argument version, but with STATUS_BYTES and the command's data
     * attached as dataMacEnclMod.
     */
    private fun buildOutcome(
        session: Session,
        card: Card,
        code: Command
    ): Outcome {

        Logger.activate(session)

        return messages().build(
            session = session,
            card = card,
            cardStatus = CardStatus.ERROR_OTHER_CARD,
            readerState = ReaderState.NOT_READY,
            removeCard = true,
            field54 = CardStatus.ERROR_OTHER_CARD,
            nextAction = Action.END_APPLICATION,
            errorCode = ErrorCode.STATUS_BYTES,
            dataMacEnclMod = code.data()
        )
    }

    companion object {

        // Trace hook; the message itself is not emitted.
        private fun log(message: String) {
            DebugLog
        }
    }
}
