/*
 * Picks the next kernel state: terminalDefaultImpls returns a state plus a flag, and valueOf
 * either returns that state or, when it is null, uses the flag to build an approved or declined
 * outcome through the object from Terminal().
 */
package com.nordarex.tsdk

class ar(session: d1, values: setScrollBarDefaultDelayBeforeFade, handler: at, id: getId) : z(session, values, handler, id) {
    companion object {
        /**
         * Null with false, which valueOf turns into NOT_AUTHORISED and DECLINED.
         */
        private fun falseNullPair(): Pair<KernelState?, Boolean> {
            val pair = Pair(null, false)
            return pair
        }

        private fun terminalDefaultImpls(
            session: d1,
            values: setScrollBarDefaultDelayBeforeFade,
            gdc: getDeclaringClass<d1>,
            code: getNumericCode,
            description: OdaMethod
        ): Pair<KernelState?, Boolean> {
            // A non-null result returns at once, so ArAction is not passed to setChildIndicator
            // and the cryptogram type is never read.
            val replace: KernelState? = setSubtitle.valueOf(session, values, code, gdc, description)
            if (replace != null) {
                return Pair(replace, false)
            }
            setChildIndicator(session).valueOf(ArAction)
            // TC approves offline, AAC declines offline; anything else goes on through the given handler
            return when (setWebViewClient(session).`TerminalSdk$Configuration`().`activateSession$default`()) {
                CidCryptogramType.TC -> trueNullPair()
                CidCryptogramType.AAC -> falseNullPair()
                else -> wrapPair(gdc.valueOf(session, values))
            }
        }

        /**
         * Keeps gdc's result, null included; a null here also ends as declined because the flag is
         * false.
         */
        private fun wrapPair(replace: KernelState?): Pair<KernelState?, Boolean> {
            return Pair(replace, false);
        }

        /**
         * Null with true, the only pair that valueOf turns into an approved outcome.
         */
        private fun trueNullPair(): Pair<KernelState?, Boolean> {
            val pair = Pair(null, true)
            return pair
        }
    }

    override fun valueOf(code: getNumericCode): KernelState? {
        val pair = terminalDefaultImpls(
            this.activateSession(),
            this.values(),
            this.Terminal() as getDeclaringClass<d1>,
            code,
            OdaMethod.NONE
        )
        val replace: KernelState? = pair.first
        val booleanValue: Boolean = pair.second
        // A null state means none was chosen: values is called on the handler first, then the flag
        // picks the pair, e.g. (null, true) gives the APPROVED message and APPROVED status.
        if (replace == null) {
            this.Terminal()
                .values(this.activateSession(), this.values())
            val pair1: Pair<UiRequestMessageId, OutcomeStatus> = if (booleanValue) {
                Pair(
                    UiRequestMessageId.APPROVED,
                    OutcomeStatus.APPROVED
                )
            } else {
                Pair(
                    UiRequestMessageId.NOT_AUTHORISED,
                    OutcomeStatus.DECLINED
                )
            }
            val enabled: UiRequestMessageId = pair1.first
            val suppressed: OutcomeStatus = pair1.second
            return this.Terminal()
                .valueOf(
                    this.activateSession(),
                    this.values(),
                    enabled,
                    suppressed,
                    this.activateSession().setRedactedLogger()
                )
        }
        return replace
    }
}
