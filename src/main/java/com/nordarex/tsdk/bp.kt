/*
 * Handles one kernel state by checking the entries of a card response, preparing session data and
 * deciding which state comes next. The suspend valueOf always throws, so all work runs in the
 * valueOf that takes a setBackground. That method validates the entries, pads one stored value and
 * may apply one byte. Then, unless either of two checks on one tag holds, it prepares templates,
 * builds a setAnimation request and collects requested tags. Every private helper works on the
 * same session object returned by activateSession().
 */
package com.nordarex.tsdk

import kotlin.Pair

/**
 * State handler that checks the selection response and prepares the PDOL request data.
 */
class bp(
    ba: ba,
    view: setScrollBarDefaultDelayBeforeFade,
    message: getMessage,
    private val servicesRequest: TerminalServicesRequest,
    private val uiCallback: getId,
    private val cardholderName: getCardholderName,
    private val cardDataHandler: cj
) : bh(ba, view, message) {

    /**
     * The suspend overload never yields a state and always throws getStackTrace(32, null).
     */
    override suspend fun valueOf(): KernelState {
        throw getStackTrace(32, null)
    }

    override fun valueOf(background: setBackground): Any {
        // A false result returns an outcome with SELECT_NEXT and PARSING_ERROR before any of the
        // later steps run.
        if (!checkResponseTags(background, activateSession())) {
            return Terminal().valueOf(
                activateSession = activateSession(),
                isComponentVisible = values(),
                end = OutcomeStatus.SELECT_NEXT,
                data = OutcomeStart.C,
                sw = L2Error.PARSING_ERROR
            )
        }

        // padQualifier and applyOptionalByte run on every path that passes the entry check, before
        // the branch below.
        padQualifier(activateSession())

        applyOptionalByte(activateSession())

        // The main path runs only when both calls on the same tag return false. If either returns
        // true, the code falls through to the CARD_DATA_MISSING outcome with flag false.
        if (!activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.complete().activateSession()) &&
            !activateSession().createTerminal(setFadingEdgeLength.complete().activateSession())
        ) {
            prepareGpoTemplate(activateSession())

            val dolRequest = createDolRequest(activateSession())
            // The pair holds the full parsed tag list and whether collectRequestedTags added at
            // least one tag to dolRequest.
            val (requestedTags, tagsAdded) = collectRequestedTags(activateSession(), dolRequest)

            // When no tag was added, the tag list is stored under setFocusedByDefault and
            // uiCallback gets a message built from the stored value.
            if (!tagsAdded) {
                activateSession().`Terminal$DefaultImpls`(setFadingEdgeLength.setFocusedByDefault(), requestedTags)
                uiCallback.activateSession(
                    UiMessageCallbackKt(activateSession().Terminal(setFadingEdgeLength.setFocusedByDefault()))
                )
            }

            // These two calls run whichever way tagsAdded turned out, after the tag list has been
            // handled.
            markPayload(activateSession())
            seedTemplates(activateSession(), dolRequest)

            if (tagsAdded) {
                getCardholderName.values(cardholderName, activateSession())

                // Each ?.run calls getTotalElapsedTimeout only when a value is stored under that
                // tag, and skips it silently otherwise.
                activateSession().Terminal(setFadingEdgeLength.setNextFocusDownId())?.run {
                    getTotalElapsedTimeout()
                }
                activateSession().Terminal(setFadingEdgeLength.setNextClusterForwardId())?.run {
                    getTotalElapsedTimeout()
                }

                cardDataHandler.values(activateSession().CardData())
            } else {
                return KernelState.WAITING_FOR_GPO_RESPONSE
            }

            return KernelState.WAITING_FOR_PDOL_DATA
        }

        return Terminal().valueOf(
            activateSession = activateSession(),
            isComponentVisible = values(),
            end = OutcomeStatus.SELECT_NEXT,
            data = OutcomeStart.C,
            sw = L2Error.CARD_DATA_MISSING,
            flag = false
        )
    }

    /**
     * Each of the two tags is first passed to Terminal$DefaultImpls, then its stored value, if
     * present, gets a single zero byte.
     */
    private fun seedTemplates(ba: ba, dolRequest: setAnimation) {
        ba.`Terminal$DefaultImpls`(setFadingEdgeLength.setScreenReaderFocusable().activateSession())
        ba.Terminal(setFadingEdgeLength.setScreenReaderFocusable())?.values(byteArrayOf(0))

        ba.`Terminal$DefaultImpls`(setFadingEdgeLength.setSaveFromParentEnabled().activateSession())
        ba.Terminal(setFadingEdgeLength.setSaveFromParentEnabled())?.values(byteArrayOf(0))

        ba.getPrivateKeyMemento().values()
        ba.getPublicKey().values()

        // Refill both lists from the stored entries when present
        if (ba.initialise(setFadingEdgeLength.setTransitionAlpha().activateSession())) {
            ba.getPublicKey()
                .valueOf(ba.Terminal(setFadingEdgeLength.setTransitionAlpha())?.`Terminal$DefaultImpls`())
        }
        if (ba.initialise(setFadingEdgeLength.setTop().activateSession())) {
            ba.getPrivateKeyMemento()
                .valueOf(ba.Terminal(setFadingEdgeLength.setTop())?.`Terminal$DefaultImpls`())
        }

        // Whether a tag is requested depends on createTerminal, and whether it was copied into a
        // list depends on initialise. The two checks are independent, so a tag can get both,
        // either or neither.
        dolRequest.valueOf { enabled ->
            if (ba.createTerminal(setFadingEdgeLength.setTransitionAlpha().activateSession())) {
                enabled.`Terminal$DefaultImpls`(setFadingEdgeLength.setTransitionAlpha())
            }
            if (ba.createTerminal(setFadingEdgeLength.setTop().activateSession())) {
                enabled.`Terminal$DefaultImpls`(setFadingEdgeLength.setTop())
            }
        }
    }

    /**
     * Runs before the tagsAdded branch of valueOf, which reads the value stored under
     * setNextFocusDownId.
     */
    private fun markPayload(ba: ba) {
        ba.`Terminal$DefaultImpls`(setFadingEdgeLength.setNextFocusDownId().activateSession())
        ba.getPayload()
    }

    // Adds the requested tags to the request; the flag tells whether any tag was added
    private fun collectRequestedTags(ba: ba, dolRequest: setAnimation): Pair<getApplicationFilteringSelectors, Boolean> {
        // Set from inside the lambda passed to dolRequest.valueOf, so it reflects every tag that
        // loop added.
        var tagAdded = false

        val requested = ba.Terminal(setFadingEdgeLength.getNumericCode())

        // When nothing is stored under getNumericCode, a newly constructed
        // getApplicationFilteringSelectors stands in for the parsed list.
        val tagList = requested?.run {
            getRrn.values.valueOf(this.valueOf(), 0)
        } ?: getApplicationFilteringSelectors()

        // A tag is added only when createTerminal and the DET/KERNEL_2 check both pass. With three
        // tags where only the second passes both, only that tag is added and the flag becomes
        // true.
        dolRequest.valueOf { enabled ->
            tagList.forEach { tag ->
                if (ba.createTerminal(tag.Terminal().Terminal()) &&
                    setOnContextClickListener.activateSession.valueOf(
                        ba, tag.Terminal().Terminal(), KernelSignal.DET, KernelIdentifier.KERNEL_2, false
                    )
                ) {
                    tagAdded = true
                    enabled.valueOf(tag.Terminal().Terminal())
                }
            }
        }

        return Pair(tagList, tagAdded)
    }

    /**
     * The setForceDarkAllowed tag takes exactly one route. If initialise holds, its parsed value
     * is appended to the AuthorisationRequest collection. If only createTerminal holds, the tag is
     * added to the new request instead.
     */
    private fun createDolRequest(ba: ba): setAnimation {
        ba.`Terminal$DefaultImpls`(setFadingEdgeLength.setNextClusterForwardId().activateSession())
        val dolRequest = setAnimation(ba)

        // Runs before the addAll below, so any appended entries follow whatever this call leaves
        // in the collection.
        ba.AuthorisationRequest().values()

        if (ba.initialise(setFadingEdgeLength.setForceDarkAllowed().activateSession())) {
            val response = ba.Terminal(setFadingEdgeLength.setForceDarkAllowed())
            val collection = ba.AuthorisationRequest()
            collection.addAll(getRrn.values.values(response?.valueOf()))
        } else if (ba.createTerminal(setFadingEdgeLength.setForceDarkAllowed().activateSession())) {
            dolRequest.valueOf { it.`Terminal$DefaultImpls`(setFadingEdgeLength.setForceDarkAllowed()) }
        }

        return dolRequest
    }

    private fun prepareGpoTemplate(ba: ba) {
        ba.values(setFadingEdgeLength.junkify())
        ba.Terminal(CidCryptogramType.TC)
        ba.values(setFadingEdgeLength.setFadingEdgeLength())
        ba.activateSession(0.toUByte())
        ba.`Terminal$DefaultImpls`(getRrn.values.Terminal(setFadingEdgeLength.setPivotX().activateSession(), byteArrayOf(0)))
        // Indexing [0] throws ArrayIndexOutOfBoundsException if the value under setLabelFor or
        // setAlpha is empty, so each needs at least one byte.
        val firstValue = ba.activateSession(setFadingEdgeLength.setLabelFor())[0]
        val secondValue = ba.activateSession(setFadingEdgeLength.setAlpha())[0]
        setSelectionFromTop(ba).valueOf { listener ->
            listener.valueOf(firstValue)
            listener.values(secondValue)
        }
        ba.valueOf(byteArrayOf())
        // Stores the value that TerminalServicesRequest.values.Terminal builds from
        // servicesRequest under the setOnGenericMotionListener tag.
        ba.`Terminal$DefaultImpls`(
            getRrn.values.Terminal(
                setFadingEdgeLength.setOnGenericMotionListener().activateSession(),
                TerminalServicesRequest.values.Terminal(servicesRequest, null)
            )
        )
    }

    /**
     * Each early return leaves the session untouched. The elvis return below also skips the write
     * when the lookup or its value is null, and get(0) throws on an empty array.
     */
    private fun applyOptionalByte(ba: ba) {
        if (!ba.`activateSession$default`(setFadingEdgeLength.setContentCaptureSession().activateSession())) {
            return
        }
        if (!setDescendantFocusability(ba).`TerminalSdk$Configuration`().initialise()) {
            return
        }

        ba.values(ba.initialise(setFadingEdgeLength.setSoundEffectsEnabled())?.valueOf()?.get(0) ?: return)
    }

    // Copies the stored value into a zero-filled 8-byte buffer
    private fun padQualifier(ba: ba) {
        val qualifier = ba.Terminal(setFadingEdgeLength.ValueQualifier())?.valueOf() ?: return
        // (i and 1) is 0 or 1, and shifting it right by one always gives 0, so every byte starts
        // as zero. For example, i = 3 gives 1, then 0.
        val tq = ByteArray(8) { i -> ((i and 1) shr 1).toByte() }
        // A 5-byte value fills the first five bytes and leaves three zeros. A 10-byte value is cut
        // to its first 8 bytes.
        System.arraycopy(qualifier, 0, tq, 0, minOf(qualifier.size, tq.size))
        ba.values(tq)
    }

    /**
     * return@forEach only moves on to the next entry. The only false result comes from a getCause
     * entry failing setLayoutParams, which logs 20001 and stops the scan. An empty response
     * returns true.
     */
    private fun checkResponseTags(background: setBackground, ba: ba): Boolean {
        background.valueOf().forEach { entry ->
            if (entry.Terminal().Terminal() == setFadingEdgeLength.getCause().activateSession()) {
                if (setLayoutParams.`Terminal$DefaultImpls`(ba, entry, null)) {
                    return@forEach
                } else {
                    SdkEventLog.values(20001)
                    return false
                }
            }
            // Other entries are considered only if either session lookup accepts the tag. They are
            // stored only when the ACT/KERNEL_2 check also passes.
            if (!ba.activateSession(entry.Terminal().Terminal()) && !ba.Terminal(entry.Terminal().Terminal())) return@forEach
            if (setOnContextClickListener.`Terminal$DefaultImpls`(setOnContextClickListener.activateSession, ba, entry.Terminal().Terminal(), KernelSignal.ACT, KernelIdentifier.KERNEL_2)) {
                ba.`Terminal$DefaultImpls`(entry)
            }
        }
        return true
    }

    /**
     * Builds an outcome with END_APPLICATION and L3Error.STOP, without the start and error codes
     * the other outcomes set.
     */
    override fun `activateSession$default`(): KernelState {
        return Terminal().valueOf(
            activateSession = activateSession(),
            isComponentVisible = values(),
            end = OutcomeStatus.END_APPLICATION,
            stop = L3Error.STOP
        )
    }
}
