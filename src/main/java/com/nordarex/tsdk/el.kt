package com.nordarex.tsdk

/**
 * Transaction step run once the record data has been read.
 *
 * Runs [es] and then [em]; if [em] yields no state, [ep] is run and the outcome reported by
 * [setOnGenericMotionListener] decides the next state.
 *
 * @param qualifier Passed to [ep].
 * @param store     Passed to [es] and [ep].
 */
class el(
    data: dy,
    lifecycle: setScrollBarDefaultDelayBeforeFade,
    behavior: er,
    private val qualifier: getValueQualifier,
    private val store: setContentCaptureSession
) : ef(data, lifecycle, behavior) {

    override suspend fun valueOf(): KernelState {
        // The order is fixed here: es runs before em, and ep runs only when em yields no state.
        es(activateSession(), store).activateSession()
        // The lambda reports a processing error. Whether it runs is decided inside em.
        val replace = em(activateSession()) {
            Terminal().activateSession(
                activateSession(),
                values(),
                UserInterfaceStatus.PROCESSING_ERROR,
                L2Error.NOT_SET
            )
        }.values()
        // A non-null state from em short-circuits: ep and the outcome mapping are both skipped.
        if (replace == null) {
            Terminal().valueOf(activateSession(), values())
            ep(activateSession(), qualifier, store).activateSession()
            return activateSession(setOnGenericMotionListener(activateSession()).`Terminal$DefaultImpls`())
        }
        return replace
    }

    /**
     * Maps the outcome to the next state: an online request or a decline. The balance variant
     * is chosen when the corresponding tag is present.
     *
     * @param suppressed Outcome to act on.
     */
    private fun activateSession(suppressed: OutcomeStatus): KernelState {
        // This is read once and passed unchanged to whichever branch is taken.
        val log = activateSession().setRedactedLogger()
        // ?. skips the call when the tag is absent, and its result is discarded.
        activateSession().Terminal(setFadingEdgeLength.setOnScrollChangeListener())?.valueOf()
        // This stays NONE unless the balance tag is present.
        var iVar3 = ValueQualifierKind.NONE
        val balance = activateSession().Terminal(setFadingEdgeLength.setVerticalScrollbarOverlay())
        if (balance != null) {
            iVar3 = ValueQualifierKind.BALANCE
            balance.valueOf()
        }
        // Only ONLINE_REQUEST and DECLINED are handled. Any other outcome throws error 23 carrying
        // its name.
        return when (suppressed) {
            OutcomeStatus.ONLINE_REQUEST -> {
                this.Terminal().valueOf(
                    activateSession(),
                    this.values(),
                    UiRequestMessageId.AUTHORISING_PLEASE_WAIT,
                    OutcomeStatus.ONLINE_REQUEST,
                    iVar3,
                    log
                )
            }
            OutcomeStatus.DECLINED -> {
                this.Terminal().valueOf(
                    activateSession(),
                    this.values(),
                    UiRequestMessageId.Terminal(),
                    OutcomeStatus.DECLINED,
                    iVar3,
                    log
                )
            }
            else -> throw getStackTrace(23, suppressed.toString())
        }
    }
}
